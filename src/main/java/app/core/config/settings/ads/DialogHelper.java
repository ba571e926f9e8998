package app.core.config.settings.ads;

import ad.core.sdk.client.AdClient;

/** Shows the interstitial the choice loaded: now if it has loaded, else as soon as it loads. */
public class DialogHelper {
    public static final DialogHelper instance = new DialogHelper();

    public static DialogHelper getMainDialog() {
        return instance;
    }

    public void show() {
        AdClient request = AdManager.getAdInstance().interstitial;
        ad.core.sdk.client.AdManager core = ad.core.sdk.client.AdManager.getManager();
        if (request == null) {
            return;
        }
        if (request.isLoaded()) {
            core.showLoaded(request);
        } else {
            core.showWhenLoaded.add(request.getSessionId());
        }
    }
}
