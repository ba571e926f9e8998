package app.core.config;

import android.app.Activity;

import com.mgvygk.EventReporter;

import java.util.HashMap;

import app.core.config.common.core.SingletonBase;

/**
 * The key-behaviour sink of GameSdkFacade: while started and active (the flag is not negative), each key
 * behaviour event goes to the event reporter; it follows whether the game's activity is in front.
 */
public class AdItem extends SingletonBase {
    private boolean started;
    private boolean foreground;
    private int activeFlag;

    public static AdItem getInstance() {
        return (AdItem) getInstance(AdItem.class);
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

    public boolean isForeground() {
        return foreground;
    }

    public void setActiveFlag(int flag) {
        activeFlag = flag;
    }

    public void event(String eventId, HashMap<String, String> params) {
        if (started && activeFlag >= 0) {
            EventReporter.reportEvent(eventId, params);
        }
    }
}
