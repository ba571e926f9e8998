package app.cache.cache.app;

/**
 * The tracker's ad loader. The ad SDK it starts is not in the tree, so it only records that the
 * tracker started it.
 */
public class AdLoader {
    private static AdLoader instance;
    private boolean started;

    public static synchronized AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    public void initAds() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
