package app.sdk.internal.core;

import app.sdk.common.text.log.Logger2;

/** The hook that shows an interstitial ad whenever the host activity gains focus. */
public class AdManager {
    private static final AdManager adManager = new AdManager();

    public static AdManager getAdManager() {
        return adManager;
    }

    /** Shows an interstitial that has loaded and waits to be shown, if there is one. */
    public void showInterstitial() {
        Logger2.log("AdManager", "interstitial requested");
        ad.core.sdk.client.AdManager.getManager().showReadyInterstitial();
    }
}
