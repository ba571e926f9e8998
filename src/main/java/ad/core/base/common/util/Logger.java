package ad.core.base.common.util;

import android.util.Log;

/** Log lines of the ad code, under the tag the caller gives. */
public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
