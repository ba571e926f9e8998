/*
 * Runs a task on the main thread, directly if already there, otherwise posted through MainThread.
 */
package app.cache.ip.city.AdManager;

import android.os.Looper;

public class MainThreadRunner {
    //将一个任务交给主线程执行的帮助类

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainThread.post(runnable);
        }
    }
}
