package sdk.core.ads.base;

/** The name of the ad source the adapters load. */
public class AdCacheHelper {
    public static final AdCacheHelper instance = new AdCacheHelper();
    public String name = "mediation";

    public static AdCacheHelper getInstance() {
        return instance;
    }

    public String getName() {
        return name;
    }
}
