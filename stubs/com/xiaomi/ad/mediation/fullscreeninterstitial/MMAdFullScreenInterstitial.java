// Stand-in for the mediation ad SDK's interstitial loader (ad network, not rebuilt).
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInNetwork;

public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoadError(MMAdError error);

        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }

    private final String tagId;

    public MMAdFullScreenInterstitial(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        StandInNetwork.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInNetwork.checkTag(tagId);
                if (error != null) {
                    listener.onFullScreenInterstitialAdLoadError(error);
                } else {
                    listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
                }
            }
        }, 0);
    }
}
