// Stand-in for the mediation ad SDK's splash ad (ad network, not rebuilt): shows in the given container.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInNetwork;

public class MMAdSplash {
    public interface SplashAdInteractionListener {
        void onAdDismissed();

        void onAdShow();

        void onAdClicked();

        void onError(MMAdError error);

        void onAdSkip();
    }

    private final String tagId;

    public MMAdSplash(Activity activity, String tagId) {
        this.tagId = tagId;
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        StandInNetwork.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = config.splashContainer == null
                        ? new MMAdError(MMAdError.SHOW_NO_ACTIVITY, "no splash container") : StandInNetwork.checkTag(tagId);
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                listener.onAdShow();
                StandInNetwork.show(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                });
            }
        }, 0);
    }
}
