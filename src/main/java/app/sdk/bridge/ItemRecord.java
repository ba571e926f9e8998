/*
 * Carries one ad result as fixed values, which AdContext extends with location, type and action.
 * toString renders every field into one JSON object text, which SurveyBridge posts for template
 * and splash results. If building that JSON throws, the ad id alone is returned.
 */
package app.sdk.bridge;

import org.json.JSONException;
import org.json.JSONObject;

/** One ad result as Unity gets it: which ad, where it was placed, what it was worth and how it filled. */
public class ItemRecord {
    private final String adId;
    private final String placementId;
    private final String adValue;
    private final String placementName;
    private final double ecpm;
    private final String fillInfo;
    private final int errorCode;

    public ItemRecord(String adId, String placementId, String adValue, String placementName, double ecpm,
            String fillInfo, int errorCode) {
        this.adId = adId;
        this.placementId = placementId;
        this.adValue = adValue;
        this.placementName = placementName;
        this.ecpm = ecpm;
        this.fillInfo = fillInfo;
        this.errorCode = errorCode;
    }

    public String getAdId() {
        return adId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdValue() {
        return adValue;
    }

    public String getPlacementName() {
        return placementName;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getFillInfo() {
        return fillInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        try {
            // org.json drops a key whose value is null, so a null id leaves its key out; a NaN or
            // infinite ecpm makes put throw, which sends control to the catch.
            return new JSONObject().put("adId", adId).put("placementId", placementId).put("adValue", adValue)
                    .put("placementName", placementName).put("ecpm", ecpm).put("fillInfo", fillInfo)
                    .put("errorCode", errorCode).toString();
        } catch (JSONException e) {
            return adId;
        }
    }
}
