/*
 * Gives every analytics report a do-nothing default, so a plugin subclass overrides only the calls
 * it forwards. The calls cover setup and debug mode, the application's and activity's lifecycle,
 * intents and the GL context, custom events with a label, map or value, level progress, payments,
 * item purchases, use and bonuses, account sign-in, page timing, and common or custom parameters.
 */
package app.core.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * An analytics plugin of the hub (com.sv.hub.AnalyticsHub): the hub hands every call on to each
 * plugin it loaded. Each call does nothing here; a plugin overrides the ones it reports.
 */
public abstract class PluginListener {
    /**
     * The only call with a result; true unless a plugin overrides it.
     */
    public boolean init(Context context) {
        return true;
    }

    public void setDebugMode(boolean debug) {
    }

    public void applicationAttachBaseContext(Application application) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void setOpenGLContext(GL10 gl) {
    }

    public void event(Context context, String eventId) {
    }

    public void event(Context context, String eventId, String label) {
    }

    public void event(Context context, String eventId, HashMap<String, String> params) {
    }

    /**
     * value is a number passed beside the parameter map.
     */
    public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) {
    }

    public void startLevel(String level) {
    }

    public void failLevel(String level, String detail) {
    }

    public void finishLevel(String level, String detail) {
    }

    public void setPlayerLevel(int level) {
    }

    public void pay(double money, double coin, int source) {
    }

    /**
     * Item form of pay: count of item at price each, paid with money, from source.
     */
    public void pay(double money, String item, int count, double price, int source) {
    }

    public void buy(String item, int count, double price) {
    }

    public void use(String item, int count, double price) {
    }

    public void bonus(double coin, int source) {
    }

    /**
     * Item form of bonus: items granted rather than coins.
     */
    public void bonus(String item, int count, double price, int source) {
    }

    public void profileSignIn(String userId) {
    }

    public void profileSignIn(String provider, String userId) {
    }

    public void profileSignOff() {
    }

    public void setAccountId(String accountId) {
    }

    public void onPageStart(String page) {
    }

    public void onPageEnd(String page) {
    }

    public void setFirstLaunchEvent(Context context, List<String> eventIds) {
    }

    public void trackCommonParameter(Map<String, Object> params) {
    }

    public void trackCustomParameter(String param) {
    }
}
