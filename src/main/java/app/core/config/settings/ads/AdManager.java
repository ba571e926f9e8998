/*
 * Keeps the one shared set of requests the ad choice prepares, all tagged with the location
 * "priority". load() builds an interstitial on the configured slot and starts it loading in the
 * core manager, fetch() only builds the banner context, and attach() builds a native request on
 * the slot the core manager assigns. The fields stay set for the show helpers to read.
 */
package app.core.config.settings.ads;

import ad.core.sdk.client.AdClient;
import app.core.platform.provider.state.AdSlots;

/** The ad the choice prepares: load() starts an interstitial, fetch() a banner, attach() a native ad. */
public class AdManager {
    public static final AdManager instance = new AdManager();
    public static final String LOCATION = "priority";
    public AdClient interstitial;
    public ads.banner.widget.core.AdContext banner;
    public AdClient nativeAd;

    public static AdManager getAdInstance() {
        return instance;
    }

    private static ad.core.sdk.client.AdManager core() {
        return ad.core.sdk.client.AdManager.getManager();
    }

    public void load() {
        interstitial = new AdClient(ad.core.sdk.client.AdManager.INTERSTITIAL, LOCATION, AdSlots.interstitialAd);
        core().interstitials.loadAd(interstitial);
    }

    public void fetch() {
        banner = new ads.banner.widget.core.AdContext(ad.core.sdk.client.AdManager.BANNER, LOCATION, AdSlots.bannerAd);
    }

    public void attach() {
        nativeAd = new AdClient(ad.core.sdk.client.AdManager.NATIVE, LOCATION, core().slotFor(ad.core.sdk.client.AdManager.NATIVE, LOCATION));
    }
}
