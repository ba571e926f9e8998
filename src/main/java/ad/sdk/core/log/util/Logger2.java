/*
 * Thin wrappers that send debug and error messages to Android's log under the caller's tag.
 */
package ad.sdk.core.log.util;

import android.util.Log;

public class Logger2 {
    public static void logD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }
}
