/*
 * Chooses and runs one of three ad paths. Each readiness check needs the device tag to contain a
 * decoded marker and the matching AdSlots slot to be set, and loadByPriority tries banner, then
 * interstitial, then native. Each load path initialises the ad SDK, has the settings AdManager
 * build its request, then hands that request to the helper that shows it. Any throwable is printed
 * and dropped.
 */
package app.core.config.settings;

import com.app.netstate.DeviceInfo;

import java.util.HashMap;

import app.common.text.codec.util.StringCodec;
import app.core.config.settings.ads.AdManager;
import app.core.config.settings.ads.AdPopup;
import app.core.config.settings.ads.DialogHelper;
import app.core.config.settings.ads.NativeAdView;
import app.core.config.settings.sync.SdkManager;
import app.core.platform.provider.state.AdSlots;

public class AdChoice {
    public static AdChoice instance;

    public static AdChoice getInstance() {
        if (instance == null) {
            instance = new AdChoice();
        }
        return instance;
    }

    public final boolean isInterstitialReady() {
        return DeviceInfo.getDeviceTag().contains(StringCodec.decode(new byte[]{}, 50))
                && AdSlots.interstitialAd != null;
    }

    public void loadInterstitial() {
        try {
            // Order matters: the interstitial request must exist in AdManager before DialogHelper
            // reads it, or show() finds null and returns.
            SdkManager.getSdk().init();
            AdManager.getAdInstance().load();
            DialogHelper.getMainDialog().show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void trackEvent(String eventName, HashMap<String, String> param) {
        SdkManager.getSdk().track(eventName, param);
    }

    public final boolean isBannerReady() {
        return DeviceInfo.getDeviceTag().contains(StringCodec.decode(new byte[]{}, 13))
                && AdSlots.bannerAd != null;
    }

    public void loadBanner() {
        try {
            SdkManager.getSdk().init();
            AdManager.getAdInstance().fetch();
            AdPopup.getPopup().show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void loadNative() {
        try {
            SdkManager.getSdk().init();
            AdManager.getAdInstance().attach();
            NativeAdView.getNativeAd().attach();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Takes the first path whose check passes; native is the fallback.
    public void loadByPriority() {
        // This catch covers throws from the readiness checks themselves; each load method already
        // catches its own.
        try {
            if (isBannerReady()) {
                loadBanner();
            } else if (isInterstitialReady()) {
                loadInterstitial();
            } else {
                loadNative();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
