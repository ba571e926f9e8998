// Stand-in for the mediation ad SDK's native ad loader (ad network, not rebuilt): answers a load on the main thread
// with an ad made from the request, or with the error of a request it refuses.
package com.xiaomi.ad.mediation.nativead;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInNetwork;

public class MMAdNative {
    public interface NativeAdListener {
        void onNativeAdLoadError(MMAdError error);

        void onNativeAdLoaded(MMNativeAd ad);
    }

    private final Context context;
    private final String tagId;

    public MMAdNative(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    public void load(final MMAdConfig config, final NativeAdListener listener) {
        StandInNetwork.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = StandInNetwork.checkTag(tagId);
                if (error != null) {
                    listener.onNativeAdLoadError(error);
                } else {
                    listener.onNativeAdLoaded(new MMNativeAd(context, tagId, config));
                }
            }
        }, 0);
    }
}
