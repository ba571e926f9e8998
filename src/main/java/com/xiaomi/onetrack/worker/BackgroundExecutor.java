/*
 * Runs posted tasks one at a time, in the order they were posted, on a single lazily started
 * HandlerThread shared by all callers.
 */
package com.xiaomi.onetrack.worker;

import android.os.Handler;
import android.os.HandlerThread;

import stringguard.core.runtime.decoder.impl.StringDecoder;
import stringguard.core.runtime.decoder.impl.StringDecoder2;

public class BackgroundExecutor {
    private static final String TAG = StringDecoder2.adData(new byte[]{}, 113);
    private static Handler handler;
    private static String threadName = StringDecoder.timer(new byte[]{}, 174);

    private static void ensureHandler() {
        // Creation is double-checked under the class lock: the first post starts the thread, and
        // later posts reuse its Handler.
        if (handler == null) {
            synchronized (BackgroundExecutor.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable task) {
        ensureHandler();
        handler.post(task);
    }
}
