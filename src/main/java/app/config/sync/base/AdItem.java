package app.config.sync.base;

import java.util.HashMap;

import ad.core.sdk.client.AdClient;

/** A native ad request as the image step sees it: failures end it, extras carry the picture's size. */
public class AdItem extends AdClient {
    public final HashMap<String, String> extras = new HashMap<>();

    public AdItem(String adType, String location, String slotId) {
        super(adType, location, slotId);
    }

    public void onAdFailed(String stage, String reason, String code, String message) {
        reportLoadError(stage, reason, code, message);
    }

    public void onAdError(String stage, String reason, String code, String message) {
        reportError(stage, reason, code, message);
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getAdId() {
        return getId();
    }
}
