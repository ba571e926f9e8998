/*
 * Forwards each debug message unchanged to Android's Log.d under the given tag.
 */
package app.config.base.sync.log;

import android.util.Log;

public class Logger2 {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
