/*
 * Wraps Android's log: d writes debug messages, and e writes errors with the throwable's stack
 * trace.
 */
package ads.banner.internal.support.tools;

import android.util.Log;

public class AdLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
