/*
 * Writes to android.util.Log at debug, info or error; log and d are both debug. String.valueOf
 * turns a null message into the text "null".
 */
package app.core.sdk.base.util;

import android.util.Log;

/** The SDK's log wrapper over android.util.Log. */
public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
