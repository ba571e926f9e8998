// Stand-in for the mediation ad SDK's loaded interstitial (ad network, not rebuilt).
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.StandInNetwork;

public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);
    }

    private FullScreenInterstitialAdInteractionListener listener;
    private boolean destroyed;
    private Object onScreen;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final FullScreenInterstitialAdInteractionListener l = listener;
        if (destroyed || activity == null) {
            l.onAdRenderFail(this, -1, destroyed ? "ad destroyed" : "no activity");
            return;
        }
        final MMFullScreenInterstitialAd ad = this;
        l.onAdShown(ad);
        onScreen = StandInNetwork.show(new Runnable() {
            @Override
            public void run() {
                l.onAdClicked(ad);
            }
        }, new Runnable() {
            @Override
            public void run() {
                l.onAdVideoComplete(ad);
                l.onAdClosed(ad);
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
        StandInNetwork.takeDown(onScreen);
    }
}
