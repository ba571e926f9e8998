// Stand-in for the mediation ad SDK's template ad (ad network, not rebuilt): renders into the given container.
package com.xiaomi.ad.mediation.template;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInNetwork;

public class MMTemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdLoaded();

        void onAdRenderFailed();

        void onAdShow();

        void onError(MMAdError error);
    }

    private final String tagId;

    public MMTemplateAd(String tagId) {
        this.tagId = tagId;
    }

    public void showAd(final ViewGroup container, final TemplateAdInteractionListener listener) {
        final MMAdError error = StandInNetwork.checkTag(tagId);
        StandInNetwork.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                listener.onAdLoaded();
                if (container == null) {
                    listener.onAdRenderFailed();
                    return;
                }
                final View ad = new View(container.getContext());
                container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
                listener.onAdShow();
                StandInNetwork.show(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(ad);
                        listener.onAdDismissed();
                    }
                });
            }
        }, 0);
    }
}
