/*
 * Writes error lines with the throwable's stack trace, and warning lines, to Android's log.
 */
package app.cache.core.util.log;

import android.util.Log;

public class Logger2 {
    public static void log(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
