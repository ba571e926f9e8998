/*
 * Writes to Android's log: log at debug level and send at info level.
 */
package ads.agent.core.base.util;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void send(String tag, String msg) {
        Log.i(tag, msg);
    }
}
