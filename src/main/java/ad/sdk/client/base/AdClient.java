package ad.sdk.client.base;

/** A rewarded-video request: the ad request under the names the video code uses. */
public class AdClient extends ad.core.sdk.client.AdClient {
    public AdClient(String adType, String location, String slotId) {
        super(adType, location, slotId);
    }

    public int getSlotIndex() {
        return getId();
    }

    public void notifyAdLoaded() {
        recordLoad();
    }

    public void notifyAdReady() {
        recordLoaded();
    }

    public void onAdClicked() {
        recordClick();
    }

    public void onAdShown() {
        recordShow();
    }

    /** The video was watched and closed: the reward is due. */
    public void dismiss() {
        recordClose();
    }
}
