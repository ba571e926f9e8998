package app.sdk.common.text.log;

import android.util.Log;

/**
 * The SDK's log wrapper: one method per level, each writing to the Android log while logging is on
 * (SurveyBridge.setLogFlag turns it off and on).
 */
public class Logger2 {

    public static boolean enabled = true;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void config(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }
}
