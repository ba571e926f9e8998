/*
 * Keeps loaded native ads in one process-wide map keyed by their AdItem, so NativeAdImageLoader
 * can find the data for a request; the application comes from AppHolder.
 */
package app.config.sync.base;

import android.app.Application;

import java.util.HashMap;

import ad.core.base.app.holder.AppHolder;
import app.config.base.app.NativeAdData;

/** The loaded native ads by request. */
public class AdCacheHelper {
    public static final AdCacheHelper instance = new AdCacheHelper();
    public final HashMap<AdItem, NativeAdData> loaded = new HashMap<>();

    public static AdCacheHelper getInstance() {
        return instance;
    }

    /**
     * A second put for the same item replaces the earlier data.
     */
    public void put(NativeAdData data) {
        loaded.put(data.getAdItem(), data);
    }

    public NativeAdData getAdData(AdItem item) {
        return loaded.get(item);
    }

    public Application getApplication() {
        return AppHolder.getInstance().getApplication();
    }
}
