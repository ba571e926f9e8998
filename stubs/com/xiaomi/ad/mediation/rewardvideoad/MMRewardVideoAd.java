// Stand-in for the mediation ad SDK's loaded rewarded video (ad network, not rebuilt): a video watched to its end
// gives the reward; one closed before has none, and one destroyed leaves the screen without a call.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInNetwork;

public class MMRewardVideoAd {
    public interface RewardVideoAdInteractionListener {
        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdClosed(MMRewardVideoAd ad);
    }

    private RewardVideoAdInteractionListener listener;
    private boolean destroyed;
    private Object onScreen;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        final RewardVideoAdInteractionListener l = listener;
        final MMRewardVideoAd ad = this;
        if (destroyed) {
            l.onAdError(ad, new MMAdError(-1, "ad destroyed"));
            return;
        }
        l.onAdShown(ad);
        final long shownAt = android.os.SystemClock.uptimeMillis();
        onScreen = StandInNetwork.show(new Runnable() {
            @Override
            public void run() {
                l.onAdClicked(ad);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (android.os.SystemClock.uptimeMillis() - shownAt >= StandInNetwork.WATCH_MILLIS) {
                    l.onAdVideoComplete(ad);
                    l.onAdReward(ad, new MMAdReward(true));
                } else {
                    l.onAdVideoSkipped(ad);
                }
                l.onAdClosed(ad);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        StandInNetwork.takeDown(onScreen);
    }
}
