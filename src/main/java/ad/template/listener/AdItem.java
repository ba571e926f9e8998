/*
 * Loads and shows a splash ad from the Xiaomi mediation SDK for one slot, placing it in a frame
 * that is handed either to a supplied AdContext or to a container built over the currently tracked
 * activity. One shared instance keeps the current slot id, that frame and the core config between
 * calls. Both init and load store the config and then call showAd, and the SDK listener later
 * reports show, click, failure and close events. Each event goes to the config when one is set, or
 * otherwise to the static report keyed by currentSlotId. Failure, dismissal and skip all end in
 * finish, which releases or reports and then detaches the frame.
 */
package ad.template.listener;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ad.agent.common.util.container.Holder;
import ad.agent.common.util.log.Logger2;
import ad.agent.common.view.activity.ActivityTracker;
import ads.agent.base.ActivityOverlayCache;
import ad.agent.core.base.AdCacheHelper;
import ad.agent.core.base.AdContext;
import ad.agent.core.base.Settings;
import ad.text.codec.strings.decoder.Decoder;
import ad.text.codec.strings.decoder.TextDecoder;

public class AdItem {

    public String logPrefix = Decoder.decode(new byte[]{}, 55);
    public String currentSlotId;
    public static AdItem instance;
    /**
     * Splash container given to the SDK. It is replaced on each showAd call, so finish detaches
     * only the most recent frame.
     */
    public FrameLayout frame;
    /**
     * Core item that receives the callbacks. When it is null, every event is sent through the
     * static report method with currentSlotId instead.
     */
    public ad.agent.core.base.AdItem config;

    public static AdItem getInstance() {
        if (instance == null) {
            instance = new AdItem();
        }
        return instance;
    }

    public void attachHolder(ad.agent.core.base.AdItem config) {

    }

    /**
     * Passes a null context, so showAd falls back to the activity and layout tracked by
     * ActivityTracker.
     */
    public void init(ad.agent.core.base.AdItem config) {
        this.config = config;
        showAd(config.getSlotId(), null);
    }

    /**
     * With a config, the Settings listener is set from the config before the config is released.
     * Without one, only a CLOSE report is sent for the current slot. The frame is detached in both
     * cases.
     */
    public final void finish() {
        if (config != null) {
            Settings.get().setListener(config.getListener());
            config.release();
        } else {
            ad.agent.core.base.AdItem.report(TextDecoder.decode(new byte[]{}, 203), ad.agent.core.base.AdItem.Event.CLOSE, currentSlotId);
        }
        Holder.detach(frame);
    }

    public void load(ad.agent.core.base.AdItem config, AdContext ctx) {
        this.config = config;
        showAd(config.getSlotId(), ctx);
    }

    /**
     * The slot id is stored first so that the fail and event reports below, and finish, all refer
     * to this slot.
     */
    public final void showAd(String slotId, AdContext ctx) {
        this.currentSlotId = slotId;
        // Without a context, fall back to the tracked activity.
        Activity ctx2 = null;
        if (ctx != null) {
            ctx2 = ctx.getActivity();
        } else {
            ctx2 = ActivityTracker.get().getActivity();
        }
        // With no activity there is nothing to host the ad, so a failure is reported and finish
        // runs before any SDK object or frame is created in this call.
        if (ctx2 == null) {
            if (config != null) {
                config.onFail(Decoder.decode(new byte[]{}, 121), TextDecoder.decode(new byte[]{}, 72), "", "");
            } else {
                ad.agent.core.base.AdItem.report(Decoder.decode(new byte[]{}, 139), ad.agent.core.base.AdItem.Event.FAIL, currentSlotId);
            }
            finish();
            return;
        }
        String msg = logPrefix + Decoder.decode(new byte[]{}, 167) + currentSlotId;
        Logger2.info(TextDecoder.decode(new byte[]{}, 21), msg);
        MMAdSplash splashAd = new MMAdSplash(ctx2, currentSlotId);
        MMAdConfig adConfig = new MMAdConfig();
        // Requests a 1080 by 1920 image and deeplink support, and passes 6000 as the splash
        // timeout.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.supportDeeplink = true;
        adConfig.splashAdTimeOut = 6000;
        adConfig.setSplashActivity(ctx2);
        frame = new FrameLayout(ctx2);
        // Errors while attaching the frame are only printed, and load still runs. If the exception
        // comes before setSplashContainer, the SDK receives a config with no container set by this
        // method.
        try {
            if (ctx != null) {
                ctx.showIn(frame, TextDecoder.decode(new byte[]{}, 153));
            } else {
                // An overlay built from the tracked activity's layout fills the frame, and the
                // frame is then added at full size to the container returned by AdCacheHelper.
                View view = ActivityOverlayCache.getInstance().createContainer(ActivityTracker.get().getLayout(), false);
                if (view != null) {
                    frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                AdCacheHelper.getInstance().getContainer(Decoder.decode(new byte[]{}, 108)).addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            adConfig.setSplashContainer(frame);
            adConfig.sloganColor = Color.WHITE;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String msg2 = logPrefix + TextDecoder.decode(new byte[]{}, 123);
        Logger2.warn(Decoder.decode(new byte[]{}, 173), msg2);
        splashAd.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdDismissed() {
                String msg = logPrefix + Decoder.decode(new byte[]{}, 7);
                Logger2.warn(Decoder.decode(new byte[]{}, 78), msg);
                if (config != null) {
                    config.close();
                }
                finish();
            }

            @Override
            public void onAdShow() {
                // When no config is set, two separate reports are sent, EXPOSE first and then
                // SHOW, matching what expose and reportShow do on a config.
                String msg2 = logPrefix + Decoder.decode(new byte[]{}, 172);
                Logger2.warn(Decoder.decode(new byte[]{}, 103), msg2);
                if (config != null) {
                    config.expose();
                    config.reportShow();
                } else {
                    ad.agent.core.base.AdItem.report(TextDecoder.decode(new byte[]{}, 51), ad.agent.core.base.AdItem.Event.EXPOSE, currentSlotId);
                    ad.agent.core.base.AdItem.report(Decoder.decode(new byte[]{}, 235), ad.agent.core.base.AdItem.Event.SHOW, currentSlotId);
                }
            }

            @Override
            public void onAdClicked() {
                String msg = logPrefix + Decoder.decode(new byte[]{}, 140);
                Logger2.warn(Decoder.decode(new byte[]{}, 245), msg);
                if (config != null) {
                    config.click();
                } else {
                    ad.agent.core.base.AdItem.report(Decoder.decode(new byte[]{}, 67), ad.agent.core.base.AdItem.Event.CLICK, currentSlotId);
                }
            }

            @Override
            public void onError(MMAdError error) {
                // The log message joins errorCode, externalErrorCode and errorMessage. The config
                // receives errorCode as a string plus the external code and message together as
                // the last argument.
                String msg = logPrefix + TextDecoder.decode(new byte[]{}, 245) + error.errorCode + TextDecoder.decode(new byte[]{}, 162) + error.externalErrorCode + Decoder.decode(new byte[]{}, 47) + error.errorMessage;
                Logger2.warn(Decoder.decode(new byte[]{}, 197), msg);
                if (config != null) {
                    config.onFail(TextDecoder.decode(new byte[]{}, 120), "", String.valueOf(error.errorCode), Decoder.decode(new byte[]{}, 194) + error.externalErrorCode + TextDecoder.decode(new byte[]{}, 126) + error.errorMessage);
                } else {
                    ad.agent.core.base.AdItem.report(TextDecoder.decode(new byte[]{}, 73), ad.agent.core.base.AdItem.Event.FAIL, currentSlotId);
                }
                finish();
            }

            @Override
            public void onAdSkip() {
                // A skip is handled exactly like onAdDismissed: the config is closed and then
                // finish runs.
                String msg = logPrefix + TextDecoder.decode(new byte[]{}, 96);
                Logger2.warn(TextDecoder.decode(new byte[]{}, 53), msg);
                if (config != null) {
                    config.close();
                }
                finish();
            }
        });

    }
}
