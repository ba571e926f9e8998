/*
 * Runs posted tasks one at a time on a single background HandlerThread that is started lazily on
 * the first post and shared by all callers.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import strcrypt.runtime.support.text.codec.StringDecoder2;

public class SingleThreadHelper {
    private static final String tag = StringDecoder2.decode(new byte[] {}, 152);
    private static String threadName = StringDecoder2.decode(new byte[] {}, 127);
    private static Handler handler;

    /**
     * The second null check under the class lock means that when several callers post at once, at
     * most one thread and handler are created.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (SingleThreadHelper.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    /**
     * Tasks run in the order they are posted, one after another on that single looper.
     */
    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }
}
