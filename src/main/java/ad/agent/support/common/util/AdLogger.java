/*
 * Writes debug and error lines to the Android log under the caller's tag.
 */
package ad.agent.support.common.util;

import android.util.Log;

public class AdLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
