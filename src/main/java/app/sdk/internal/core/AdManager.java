package app.sdk.internal.core;

import app.sdk.common.text.log.Logger2;

/** The hook that shows an interstitial ad whenever the host activity gains focus. */
public class AdManager {
    private static final AdManager adManager = new AdManager();

    public static AdManager getAdManager() {
        return adManager;
    }

    public void showInterstitial() {
        // The ad part (issue 7) joins here.
        Logger2.log("AdManager", "interstitial requested");
    }
}
