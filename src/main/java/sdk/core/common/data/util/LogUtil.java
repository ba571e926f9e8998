package sdk.core.common.data.util;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Logs an activity step of the ad adapter. */
    public static void recordAC(String tag, String msg) {
        Log.i(tag, msg);
    }
}
