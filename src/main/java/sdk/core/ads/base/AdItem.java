package sdk.core.ads.base;

import ad.core.sdk.client.AdClient;

/** An ad request as an ad adapter sees it. */
public class AdItem extends AdClient {
    public AdItem(String adType, String location, String slotId) {
        super(adType, location, slotId);
    }
}
