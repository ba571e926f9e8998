package gamesdk.platform.util.base.helper;

public class MainThread {
    public static void loaded(Runnable r, long delayMillis) {
        ad.core.base.common.util.MainThread.postDelayed(r, delayMillis);
    }
}
