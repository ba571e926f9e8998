package app.cache.ip.city;

import android.os.Handler;
import android.os.Looper;

public final class Handlers {

    // A Handler on the main looper.
    public static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
