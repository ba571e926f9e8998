package app.cache.cache.app;

/**
 * The tracker's ad loader. The ad SDK it starts is not in the tree, so starting it does nothing.
 */
public class AdLoader {
    private static AdLoader instance;

    public static synchronized AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    public void initAds() {
    }
}
