package ads.sdk.core.view;

import java.util.HashMap;

import ad.core.sdk.client.AdClient;
import ads.sdk.core.view.banner.AdResource;

/**
 * A resource-driven banner request: its material, its load timeout (-1: none), failure texts by key, and how
 * many times it has been retried.
 */
public class AdContext extends AdClient {
    public final AdResource resource;
    public int loadTimeout = -1;
    public final HashMap<String, String> failureTexts = new HashMap<>();
    public int retryCount;

    public AdContext(String adType, String location, String slotId, AdResource resource) {
        super(adType, location, slotId);
        this.resource = resource;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public String getFailureText(String key) {
        String text = failureTexts.get(key);
        return text == null ? "" : text;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void clearCache() {
        failureTexts.clear();
    }

    /** Forgets the failures before the content came. */
    public void reset() {
        errorCode = 0;
        errorMessage = "";
    }

    public void retry() {
        retryCount++;
    }
}
