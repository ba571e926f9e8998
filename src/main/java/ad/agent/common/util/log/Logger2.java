/*
 * Writes info and warning lines to the Android log under the caller's tag.
 */
package ad.agent.common.util.log;

import android.util.Log;

public class Logger2 {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
