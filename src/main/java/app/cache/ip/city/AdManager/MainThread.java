/*
 * Sends Runnables to one shared Handler, fetched once from Handlers.mainHandler(), either right
 * away or after a delay.
 */
package app.cache.ip.city.AdManager;

import android.os.Handler;

public class MainThread {

    /**
     * The nested holder puts off calling Handlers.mainHandler() until the holder class is first
     * used, because the JVM initializes the class on first access.
     */
    public static class HandlerHolder {
        public static final Handler handler = app.cache.ip.city.Handlers.mainHandler();

        public static Handler handler() {
            return handler;
        }
    }


    public static Handler getHandler() {
        return HandlerHolder.handler();
    }

    public static void post(Runnable r) {
        HandlerHolder.handler().post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        HandlerHolder.handler().postDelayed(r, delayMillis);
    }
}
