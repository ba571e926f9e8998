// Stand-in for the ad SDK's logger (outside code no registry serves): writes to the Android log.
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
