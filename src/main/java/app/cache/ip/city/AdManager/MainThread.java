package app.cache.ip.city.AdManager;

import android.os.Handler;

public class MainThread {

    public static class HandlerHolder {
        public static final Handler client = app.cache.ip.city.StringDecoder.mainHandler();

        public static Handler client() {
            return client;
        }
    }


    public static Handler getHandler() {
        return HandlerHolder.client();
    }

    public static void post(Runnable r) {
        HandlerHolder.client().post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        HandlerHolder.client().postDelayed(r, delayMillis);
    }
}
