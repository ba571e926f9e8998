package sdk.ads.manager;

import android.content.Context;
import android.util.Log;

import ad.core.base.app.holder.AppHolder;
import ad.core.sdk.client.AdConfig;
import ad.template.listener.TemplateAdLoader;
import sdk.core.ads.base.AdItem;
import sdk.core.ads.base.AdView;

/**
 * What the ad adapter asks of the ad code: interstitials load and show through the mediation interstitial code,
 * an ad with a place in the game's screen renders there as a template ad, splash ads open through the ad manager.
 */
public class AdManager {
    public static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    private static ad.core.sdk.client.AdManager core() {
        return ad.core.sdk.client.AdManager.getManager();
    }

    public void loadAd(AdItem item) {
        core().interstitials.loadAd(item);
    }

    public void showAd(AdItem item, AdView view) {
        if (view != null && view.container != null) {
            ad.agent.base.core.AdResponse response = new ad.agent.base.core.AdResponse(
                    ad.core.sdk.client.AdManager.TEMPLATE, item.getLocation(), item.getSlotId());
            new TemplateAdLoader().load(response, view.container);
        } else {
            core().interstitials.showAd(item, new AdConfig(AppHolder.getInstance().getActivity()));
        }
    }

    /** A load that took too long: the loaded ad, if it came, is dropped. */
    public void clearTimeOut(AdItem item) {
        core().interstitials.destroyAd(item);
    }

    public void close(AdItem item) {
        core().interstitials.release(item);
    }

    public void loadSource(Context context) {
        core().initMediation(null);
    }

    public void remove(String name) {
        Log.d("AdManager", "ad source removed: " + name);
    }

    /** (slot, place, and two values the splash does not read). */
    public void showSplashAd(String slotId, String location, String third, String fourth) {
        core().open(ad.core.sdk.client.AdManager.SPLASH, location, slotId);
    }

    public void showSplash(AdItem item, String extra) {
        core().open(ad.core.sdk.client.AdManager.SPLASH, item.getLocation(), item.getSlotId());
    }
}
