// Stand-in for the Umeng analytics back-end (MobclickAgent): it prints and keeps every call it is given, so a run can show it.
// UMGameAgent and UMConfigure keep their calls in the same list.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    /** Every call, in order: the method name and its arguments (contexts left out). */
    public static final List<String> received = new ArrayList<>();

    public static void keep(String method, Object... args) {
        String entry = method + " " + Arrays.deepToString(args);
        System.out.println("Umeng: " + entry);
        received.add(entry);
    }

    public static void onResume(Context context) {
        keep("onResume");
    }

    public static void onPause(Context context) {
        keep("onPause");
    }

    public static void onKillProcess(Context context) {
        keep("onKillProcess");
    }

    public static void onEvent(Context context, String eventId) {
        keep("onEvent", eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        keep("onEventObject", eventId, params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        keep("onEventValue", eventId, params, value);
    }

    public static void onProfileSignIn(String userId) {
        keep("onProfileSignIn", userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        keep("onProfileSignIn", provider, userId);
    }

    public static void onProfileSignOff() {
        keep("onProfileSignOff");
    }

    public static void onPageStart(String page) {
        keep("onPageStart", page);
    }

    public static void onPageEnd(String page) {
        keep("onPageEnd", page);
    }

    public static void setFirstLaunchEvent(Context context, List<String> eventIds) {
        keep("setFirstLaunchEvent", eventIds);
    }

    public static void setPageCollectionMode(PageMode mode) {
        keep("setPageCollectionMode", mode);
    }
}
