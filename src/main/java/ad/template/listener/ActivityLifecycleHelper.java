/*
 * Loads, shows and tears down full-screen interstitial ads through the mediation SDK, one ad per
 * ad client. loadAd builds a config sized to the current orientation and, on success, stores the
 * loaded ad in the ads map keyed by the client's id. showAd later looks the ad up by that same id,
 * attaches an interaction listener and shows it after a short delay. The close and render-failure
 * callbacks, destroyAd and release each call onDestroy on the ad, and all but release also drop it
 * from the map. The shown flag is shared instance state, set by the show callback and read by the
 * close callback.
 */
package ad.template.listener;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.core.base.app.display.DisplayConfig;
import ad.core.base.app.holder.AppHolder;
import ad.core.base.common.util.Logger;
import app.cache.ip.city.AdManager.MainThread;
import ad.core.sdk.client.AdClient;
import ad.core.sdk.client.AdConfig;
import ad.core.sdk.client.AdManager;
import ad.security.crypto.strings.decode.StringDecoder;
import ad.security.crypto.strings.decode.StringDecryptor;

public class ActivityLifecycleHelper {
    /**
     * Returns true whatever flags are passed, including none.
     */
    public boolean setFlag(String... flag) {
        return true;
    }

    /**
     * Loaded ads keyed by AdClient.getId(). Only a successful load fills it, and showAd and
     * release read it, so a show requested before the load callback fires finds nothing.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();

    public void loadAd(AdClient adClient) {
        Logger.log(StringDecryptor.client(new byte[]{}, 62), StringDecoder.client(new byte[]{}, 146) + adClient.getId());
        // Loading needs a current activity from AppHolder. Without one the client gets an error
        // report and no SDK object is created.
        Activity activity = AppHolder.getInstance().getActivity();
        if (activity == null) {
            Logger.logError(StringDecryptor.client(new byte[]{}, 252), StringDecryptor.client(new byte[]{}, 221));
            adClient.reportError(StringDecoder.client(new byte[]{}, 91), StringDecryptor.client(new byte[]{}, 251), "", "");
            return;
        }

        MMAdConfig mimoAdConfig = new MMAdConfig();
        mimoAdConfig.supportDeeplink = true;
        mimoAdConfig.setInsertActivity(activity);
        // Orientation 0 is taken as landscape. The sizes simply swap: landscape gives image and
        // view 1920 wide by 1080 high, and any other value gives 1080 wide by 1920 high.
        boolean isLandscape = DisplayConfig.getInstance().getOrientation() == 0;
        if (isLandscape) {
            mimoAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            mimoAdConfig.imageHeight = 1080;
            mimoAdConfig.imageWidth = 1920;
            mimoAdConfig.viewWidth = 1920;
            mimoAdConfig.viewHeight = 1080;
        } else {
            mimoAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            mimoAdConfig.imageHeight = 1920;
            mimoAdConfig.imageWidth = 1080;
            mimoAdConfig.viewWidth = 1080;
            mimoAdConfig.viewHeight = 1920;
        }
        MMAdFullScreenInterstitial mimoAdFullScreenInterstitial = new MMAdFullScreenInterstitial(AppHolder.getInstance().getApplication(), adClient.getSlotId());
        // onCreate is called on the new instance before load is started.
        mimoAdFullScreenInterstitial.onCreate();
        mimoAdFullScreenInterstitial.load(mimoAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Logger.log(StringDecryptor.client(new byte[]{}, 213), StringDecoder.client(new byte[]{}, 149) + mmAdError.errorCode + StringDecryptor.client(new byte[]{}, 137) + mmAdError.toString() + StringDecryptor.client(new byte[]{}, 92) + mmAdError.errorMessage);
                // The SDK error code goes as the third argument, and the fourth joins the external
                // error code with the error message.
                adClient.reportLoadError(StringDecoder.client(new byte[]{}, 190), "", mmAdError.errorCode + "", StringDecryptor.client(new byte[]{}, 88) + mmAdError.externalErrorCode + StringDecryptor.client(new byte[]{}, 235) + mmAdError.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Logger.log(StringDecryptor.client(new byte[]{}, 129), StringDecryptor.client(new byte[]{}, 66) + adClient.getId());
                // put overwrites any ad already stored under this id.
                ads.put(adClient.getId(), mmFullScreenInterstitialAd);
                // recordLoad and recordLoaded are both reported only on a successful load, in that
                // order.
                adClient.recordLoad();
                adClient.recordLoaded();
            }
        });
    }

    public void destroyAd(AdClient adClient) {
        try {
            int id = adClient.getId();
            // If no ad is stored under the id, onDestroy throws a NullPointerException that the
            // empty catch absorbs, so the call ends after the removal with nothing reported.
            MMFullScreenInterstitialAd mmFullScreenInterstitialAd = ads.get(id);
            ads.remove(id);
            mmFullScreenInterstitialAd.onDestroy();
        } catch (Exception e) {
        }
    }

    // set once the ad has been shown; a close is only reported after that
    public boolean shown;

    /**
     * The activity check comes first, so a missing activity is reported even when an ad is loaded.
     * A missing ad is reported in the else branch instead.
     */
    public void showAd(final AdClient adClient, final AdConfig adConfig) {
        Logger.log(StringDecryptor.client(new byte[]{}, 128), StringDecoder.client(new byte[]{}, 121) + adClient.getId());
        final MMFullScreenInterstitialAd mimoAdFullScreenInterstitialAd = ads.get(adClient.getId());

        if (adConfig.getActivity() == null) {
            Logger.log(StringDecryptor.client(new byte[]{}, 171), StringDecryptor.client(new byte[]{}, 79));
            adClient.reportError(StringDecryptor.client(new byte[]{}, 154), StringDecoder.client(new byte[]{}, 232), "", "");
            return;
        }

        if (mimoAdFullScreenInterstitialAd != null && adConfig.getActivity() != null) {
            // Reset before each show, so a close that arrives without a prior onAdShown does not
            // record a close.
            shown = false;
            mimoAdFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger.log(StringDecryptor.client(new byte[]{}, 231), StringDecoder.client(new byte[]{}, 221));
                    adClient.recordClick();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger.log(StringDecryptor.client(new byte[]{}, 176), StringDecoder.client(new byte[]{}, 235));
                    // A close is recorded only after onAdShown has run for this show.
                    if (shown) {
                        adClient.recordClose();
                    }
                    // Release, removal from the map and destruction happen on every close, whether
                    // or not the ad was shown.
                    adClient.release();
                    ads.remove(adClient.getId());
                    mmFullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger.log(StringDecoder.client(new byte[]{}, 211), StringDecoder.client(new byte[]{}, 178) + adClient.getId());
                    shown = true;
                    adClient.recordShow();
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                    Logger.log(StringDecoder.client(new byte[]{}, 8), StringDecryptor.client(new byte[]{}, 49) + i + StringDecryptor.client(new byte[]{}, 37) + s);
                    adClient.reportError(StringDecoder.client(new byte[]{}, 158), "", i + "", s);
                    // A render failure drops and destroys the ad but, unlike a close, does not
                    // call adClient.release.
                    ads.remove(adClient.getId());
                    mmFullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger.log(StringDecryptor.client(new byte[]{}, 250), StringDecryptor.client(new byte[]{}, 181));
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    Logger.log(StringDecryptor.client(new byte[]{}, 123), StringDecryptor.client(new byte[]{}, 72));
                }
            });

            // The show runs 500 ms later through MainThread. adConfig.getActivity() is read again
            // when it runs, not captured now.
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mimoAdFullScreenInterstitialAd.showAd(adConfig.getActivity());
                }
            }, 500L);
        } else {
            Logger.log(StringDecryptor.client(new byte[]{}, 92), StringDecoder.client(new byte[]{}, 175));
            adClient.reportError(StringDecoder.client(new byte[]{}, 181), StringDecoder.client(new byte[]{}, 248), "", "");
        }
    }

    /**
     * A null client is ignored. The stored ad is destroyed but left in the ads map, and the
     * client's session is then destroyed through AdManager.
     */
    public void release(AdClient adClient) {
        if (adClient != null) {
            adClient.release();
            MMFullScreenInterstitialAd mimoAdFullScreenInterstitialAd = ads.get(adClient.getId());
            if (mimoAdFullScreenInterstitialAd != null) {
                mimoAdFullScreenInterstitialAd.onDestroy();
            }
            AdManager.getManager().destroyAd(adClient.getSessionId());
        }
    }
}
