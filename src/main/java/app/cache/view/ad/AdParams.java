package app.cache.view.ad;

import ads.banner.widget.core.AdContext;

/** A native template ad request: the banner request with the template's layout type and close-button delay. */
public class AdParams extends AdContext {
    public int layoutType;
    public int closeDelay;

    public AdParams(String adType, String location, String slotId) {
        super(adType, location, slotId);
    }

    public int getAdId() {
        return getId();
    }

    public String getString(String key) {
        return getParam(key);
    }

    public void put(String key, String value) {
        putParam(key, value);
    }

    public void report(String stage, String reason, String code, String message) {
        reportEvent(stage, reason, code, message);
    }

    public int getLayoutType() {
        return layoutType;
    }
}
