package ad.core.base.common.util;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread, as the ad networks' callbacks and views need. */
public class MainThread {
    public static void post(Runnable r) {
        postDelayed(r, 0);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }
}
