/*
 * Writes a debug message to Android's log under the caller's tag.
 */
package ads.agent.base;

import android.util.Log;

public class DebugLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
