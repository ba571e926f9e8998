// Stand-in for the game-center SDK's logger (outside code no registry serves): writes to the Android log.
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

public class Logger {
    public static final String DEF_TAG = "GameCenterSdk";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
