// Stand-in for the mediation ad SDK's rewarded-video loader (ad network, not rebuilt).
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInNetwork;

public class MMAdRewardVideo {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    private final String tagId;

    public MMAdRewardVideo(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        StandInNetwork.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInNetwork.checkTag(tagId);
                if (error != null) {
                    listener.onRewardVideoAdLoadError(error);
                } else {
                    listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
                }
            }
        }, 0);
    }
}
