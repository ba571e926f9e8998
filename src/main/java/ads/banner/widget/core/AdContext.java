package ads.banner.widget.core;

import java.util.HashMap;

import ad.core.sdk.client.AdClient;

/** A banner request: the ad request with its placement params (size, position) and how it is laid out. */
public class AdContext extends AdClient {
    public final HashMap<String, String> params = new HashMap<>();
    public String layoutMode = "";
    public String networkType = "";
    public String extra = "";

    public AdContext(String adType, String location, String slotId) {
        super(adType, location, slotId);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public String getLayoutMode() {
        return layoutMode;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getExtra() {
        return extra;
    }

    public void reportEvent(String stage, String reason, String code, String message) {
        reportError(stage, reason, code, message);
    }
}
