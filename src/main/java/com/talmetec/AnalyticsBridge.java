/*
 * Forwards a plugin listener's callbacks to the EventTracker singleton. App start, activity
 * lifecycle, the account id, level progress and custom events reach the tracker, while sign-in,
 * payment, item, player-level, debug and OpenGL callbacks are empty. The event overloads chain:
 * the id-only form adds an empty label, the label form builds a map, and the map form copies it
 * and passes it to trackEvents, which calls send.
 */
package com.talmetec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.cache.cache.app.config.EventTracker;
import app.core.core.PluginListener;

public class AnalyticsBridge extends PluginListener {

    @Override
    public boolean init(Context context) {
        // Returns true whatever the tracker's init does, since no result from it is checked.
        EventTracker.getInstance().init(context);
        return true;
    }

    @Override
    public void profileSignIn(String userId) {

    }

    @Override
    public void profileSignIn(String provider, String userId) {

    }

    @Override
    public void profileSignOff() {

    }

    @Override
    public void setAccountId(String accountId) {
        EventTracker.getInstance().saveString(accountId);
    }

    @Override
    public void setPlayerLevel(int level) {

    }

    @Override
    public void pay(double cash, String item, int amount, double price, int quantity) {

    }

    @Override
    public void pay(double cash, double coin, int source) {

    }

    @Override
    public void buy(String item, int amount, double price) {

    }

    @Override
    public void use(String item, int amount, double price) {

    }

    @Override
    public void bonus(String item, int amount, double price, int reason) {

    }

    @Override
    public void bonus(double coin, int source) {

    }

    @Override
    public void startLevel(String level) {
        // Level outcomes share one report call: code 0 for start with an empty detail, -1 for
        // failure with the cause, 1 for finish with the score.
        EventTracker.getInstance().report(0, level, "");
    }

    @Override
    public void failLevel(String level, String cause) {
        EventTracker.getInstance().report(-1, level, cause);
    }

    @Override
    public void finishLevel(String level, String score) {
        EventTracker.getInstance().report(1, level, score);
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        // attachBaseContext runs before the application's onCreate, so markStart is recorded
        // before initDeviceInfo.
        EventTracker.getInstance().markStart();
    }

    @Override
    public void applicationOnCreate(Application application) {
        EventTracker.getInstance().initDeviceInfo();
    }

    @Override
    public void setOpenGLContext(GL10 openGLContext) {

    }

    @Override
    public void setDebugMode(boolean isDebug) {

    }

    @Override
    public void onCreate(Activity activity) {
        // Called from each activity's onCreate, not onResume, so it fires once per activity
        // creation.
        EventTracker.getInstance().onForeground();
    }

    @Override
    public void onResume(Activity activity) {
        EventTracker.getInstance().onActivityResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        EventTracker.getInstance().onActivityPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Flushes on every activity destroy, not only the last one.
        EventTracker.getInstance().flush();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void trackCustomParameter(String label) {
        EventTracker.getInstance().logEvent(label);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> parameter) {
        EventTracker.getInstance().handleMap(parameter);
    }

    @Override
    public void event(Context context, String eventId) {
        // The empty label is skipped by the next overload, so this sends the event with an empty
        // map.
        event(context, eventId, "");
    }

    @Override
    public void event(Context context, String eventId, String label) {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            // The label is keyed by the event id itself: event(ctx, "win", "lvl3") sends name
            // "win" with {"win": "lvl3"}.
            if (!TextUtils.isEmpty(label)) {
                map.put(eventId, label);
            }
            event(context, eventId, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> map) {
        try {
            // Copies into an Object-valued map to fit trackEvents' signature; a null map makes
            // putAll throw, and the catch below swallows it.
            HashMap<String, Object> map2 = new HashMap<>();
            map2.putAll(map);
            trackEvents(eventId, map2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> map, int du) {

    }

    /**
     * Static, so other code can send events without holding this listener.
     */
    public static void trackEvents(String eventName, Map<String, Object> eventProperties) {
        EventTracker.getInstance().send(eventName, eventProperties);
    }

}
