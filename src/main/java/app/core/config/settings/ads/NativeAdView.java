package app.core.config.settings.ads;

import ad.core.base.app.holder.AppHolder;

/** Opens the native ad the choice prepared on its own screen. */
public class NativeAdView {
    public static final NativeAdView instance = new NativeAdView();

    public static NativeAdView getNativeAd() {
        return instance;
    }

    public void attach() {
        if (AdManager.getAdInstance().nativeAd != null) {
            ad.core.sdk.client.AdManager.getManager().openNative(AppHolder.getInstance().getActivity(), AdManager.getAdInstance().nativeAd);
        }
    }
}
