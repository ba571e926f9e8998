package sdk.core.base.common.util;

import android.util.Log;

// The log wrapper of the screens and the social router; each name is one android.util.Log level.
public final class Logger2 {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void config(String tag, String message) {
        Log.d(tag, message);
    }

    public static void show(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
