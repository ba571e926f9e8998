// Stand-in for the mediation ad SDK's template ad (ad network, not rebuilt): renders into the given container;
// destroyed, it leaves the container.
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
    private boolean destroyed;
    private View shown;
    private Object onScreen;

    public MMTemplateAd(String tagId) {
        this.tagId = tagId;
    }

    public void showAd(final ViewGroup container, final TemplateAdInteractionListener listener) {
        StandInNetwork.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                MMAdError error = StandInNetwork.checkTag(tagId);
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
                shown = ad;
                listener.onAdShow();
                onScreen = StandInNetwork.show(new Runnable() {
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

    /** Takes the ad off the screen, with no call to its listener. */
    public void destroy() {
        destroyed = true;
        StandInNetwork.takeDown(onScreen);
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
    }
}
