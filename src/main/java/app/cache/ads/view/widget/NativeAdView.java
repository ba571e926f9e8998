package app.cache.ads.view.widget;

import app.cache.ads.model.AdResources;

/** A native ad view as its owner drives it. */
public interface NativeAdView {
    interface OnCloseListener {
        void onClose();
    }

    void destroy();

    void setOnCloseListener(OnCloseListener listener);

    void setAdNotLoaded();

    void setAdSource(AdResources resources);
}
