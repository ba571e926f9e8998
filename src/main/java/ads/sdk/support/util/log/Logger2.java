/*
 * Wraps Android's log: warn writes warnings, and error writes errors with the throwable's stack
 * trace.
 */
package ads.sdk.support.util.log;

import android.util.Log;

public class Logger2 {
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
