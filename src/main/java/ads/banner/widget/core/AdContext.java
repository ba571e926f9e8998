package ads.banner.widget.core;

import java.util.HashMap;

import ad.agent.base.core.AdResponse;
import ad.core.sdk.client.AdManager;

/**
 * A banner request: the ad request with its placement params (size, position) and how it is laid out. The
 * network's template ad in the banner's frame reports to it.
 */
public class AdContext extends AdResponse {
    /** The param keys of the banner's size and position, as the banner view reads them. */
    public static final String WIDTH = ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 127);
    public static final String HEIGHT = ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 99);
    public static final String LEFT = ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 196);
    public static final String TOP = ads.shared.text.core.decode.StringDecoder.decode(new byte[]{}, 5);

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

    /** The network closed the ad: its banner leaves the screen as when the user closes it. */
    @Override
    public void onDismissed() {
        if (AdManager.getManager().banner != null && AdManager.getManager().banner.TAG == this) {
            AdManager.getManager().closeBanner();
        }
    }

    public void reportEvent(String stage, String reason, String code, String message) {
        reportError(stage, reason, code, message);
    }
}
