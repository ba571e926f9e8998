package ad.agent.base.core;

import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ad.core.sdk.client.AdClient;

/** A template ad request: the ad request under the names the template code uses, and the network's ad. */
public class AdResponse extends AdClient {
    public MMTemplateAd ad;

    public AdResponse(String adType, String location, String slotId) {
        super(adType, location, slotId);
    }

    public int getAdId() {
        return getId();
    }

    /** The user closed the template ad: the request ends well. */
    public void onDismissed() {
        recordClose();
        release();
    }
}
