package app.core.config;

import android.app.Activity;

import com.mgvygk.EventReporter;

import java.util.HashMap;

import app.core.config.common.core.SingletonBase;

/**
 * The key-behaviour sink of GameSdkFacade: each key behaviour event goes to the event reporter. It also
 * keeps whether it was started, whether the game's activity is in front, and the active flag.
 */
public class KeyBehaviorSink extends SingletonBase {
    private boolean started;
    private boolean foreground;
    private int activeFlag;

    public static KeyBehaviorSink getInstance() {
        return (KeyBehaviorSink) getInstance(KeyBehaviorSink.class);
    }

    public void init() {
        started = true;
    }

    public void onCreate() {
        foreground = true;
    }

    public void onResume() {
        foreground = true;
    }

    public void onPause() {
        foreground = false;
    }

    public void onDestroy(Activity activity) {
        foreground = false;
    }

    public void setActiveFlag(int flag) {
        activeFlag = flag;
    }

    public void event(String eventId, HashMap<String, String> params) {
        EventReporter.reportEvent(eventId, params);
    }
}
