package app.cache.ads.view;

import app.cache.ads.model.AdItem;

/** What a native ad view shows: its request; destroyed with the view. */
public class AdContext {
    public AdItem adItem;

    public AdContext(AdItem adItem) {
        this.adItem = adItem;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public void destroy() {
        adItem = null;
    }
}
