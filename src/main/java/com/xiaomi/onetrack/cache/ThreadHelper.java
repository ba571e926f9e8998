/*
 * Uses the same lazy single-thread pattern as SingleThreadHelper but with its own handler, so
 * tasks posted here run on a different HandlerThread. Both creating the thread and posting write a
 * debug log line with the calling thread's id.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import strcrypt.runtime.support.text.codec.StringDecoder;
import strcrypt.runtime.support.text.codec.StringDecoder2;

public class ThreadHelper {
    private static final String tag = StringDecoder.decode(new byte[] {}, 140);
    private static String threadName = StringDecoder.decode(new byte[] {}, 76);
    private static Handler handler;

    /**
     * Public, so callers can start the thread before the first post; the inner null check under
     * the class lock stops a second caller from starting another thread.
     */
    public static void ensureHandler() {
        if (handler == null) {
            synchronized (ThreadHelper.class) {
                if (handler == null) {
                    Log.d(StringDecoder2.decode(new byte[] {}, 98), StringDecoder2.decode(new byte[] {}, 77) + Thread.currentThread().getId());
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        // The logged id belongs to the thread doing the posting, not the worker that later runs
        // the task.
        Log.d(StringDecoder.decode(new byte[] {}, 203), StringDecoder.decode(new byte[] {}, 230) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(runnable);
    }
}
