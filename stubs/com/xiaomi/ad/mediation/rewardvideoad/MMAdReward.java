// Stand-in for the mediation ad SDK's reward value (ad network, not rebuilt).
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public final boolean mIsRewardVerified;

    public MMAdReward(boolean verified) {
        this.mIsRewardVerified = verified;
    }
}
