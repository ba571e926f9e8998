package app.sdk.bridge;

/** An ad event for the bridge: the ad's result record, where it was shown, its type and what happened (0 click, 3 result). */
public class AdContext extends ItemRecord {
    private final String location;
    private final String adType;
    private final int action;

    public AdContext(String location, String adType, int action, String adId, String placementId, String adValue,
            String placementName, double ecpm, String fillInfo, int errorCode) {
        super(adId, placementId, adValue, placementName, ecpm, fillInfo, errorCode);
        this.location = location;
        this.adType = adType;
        this.action = action;
    }

    public String getLocation() {
        return location;
    }

    public String getAdType() {
        return adType;
    }

    public int getAction() {
        return action;
    }
}
