/*
 * Tells whether the calling thread runs the main looper.
 */
package com.xiaomi.onetrack.util;

import android.os.Looper;

public class ThreadUtils {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
