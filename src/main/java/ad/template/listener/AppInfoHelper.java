/*
 * Loads and shows rewarded video ads through a mediation SDK for an AdClient, caching each loaded
 * ad in a map keyed by the client's slot index. loadRewardVideo builds a config that depends on
 * screen orientation; when the load succeeds, it stores the ad and tells the client it is loaded
 * and ready. showRewardAd later takes that cached ad, clears the shared rewarded flag, attaches an
 * interaction listener and shows the ad. Completion or reward callbacks set the flag, and on close
 * handleAdClosed dismisses or reports an error based on it, then releases the client and drops its
 * cached ad. A slot must be loaded before it is shown, or the show reports an error.
 */
package ad.template.listener;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.common.util.string.decode.StringDecoder;
import ad.common.util.string.decode.TextDecoder;
import ad.sdk.client.base.AdClient;
import ad.sdk.client.base.AdContext;
import ad.sdk.core.app.context.AppContext;
import ad.sdk.core.app.device.DeviceInfo;
import ad.sdk.core.log.util.Logger2;

public class AppInfoHelper {
    // 标识
    public String logPrefix = StringDecoder.decode(new byte[]{}, 107);
    /**
     * Loaded ads keyed by AdClient.getSlotIndex(), so one helper can serve several slots; a second
     * load for the same index replaces the earlier entry because put overwrites.
     */
    public HashMap<Integer, MMRewardVideoAd> ads = new HashMap<>();
    /**
     * One flag shared by every slot: cleared at each show, set by the completion or reward
     * callbacks, and read when the ad closes.
     */
    public boolean rewarded;

    /**
     * Returns true for any arguments, including none.
     */
    public boolean isValid(String... args) {
        return true;
    }

    /**
     * The load needs an activity from AppContext; without one it reports an error and returns
     * before any listener is registered. The SDK object gets the application context and the
     * client's slot id, while the activity goes into the config for playing the video.
     */
    public void loadRewardVideo(final AdClient adClient) {

        Activity activity = AppContext.getInstance().getActivity();
        if (activity == null) {
            Logger2.logE(StringDecoder.decode(new byte[]{}, 197), this.logPrefix + StringDecoder.decode(new byte[]{}, 156));
            adClient.reportError(TextDecoder.decode(new byte[]{}, 152), TextDecoder.decode(new byte[]{}, 4), "", "");
            return;
        }
        MMAdRewardVideo rewardVideoAd =
                new MMAdRewardVideo(activity.getApplication(), adClient.getSlotId());

        Logger2.logD(StringDecoder.decode(new byte[]{}, 80), this.logPrefix + StringDecoder.decode(new byte[]{}, 140));
        MMAdConfig adConfig = new MMAdConfig();
        // 设置重要参数
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        // The reward count and name are fixed here and are the same for every slot.
        adConfig.rewardCount = 5;
        adConfig.rewardName = TextDecoder.decode(new byte[]{}, 245);
        adConfig.userId = StringDecoder.decode(new byte[]{}, 131);
        // 方向值为 0 时按横屏处理
        boolean isHorizontalScreenOrientation = DeviceInfo.getInstance().getOrientation() == 0;
        // An orientation of 0 gives landscape, with image and view both 1920x1080; any other
        // value, for example 1, gives portrait at 1080x1920. Both branches set all four sizes, so
        // the earlier image width and height never reach the SDK unchanged.
        if (isHorizontalScreenOrientation) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;

        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        adConfig.setRewardVideoActivity(activity);
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                Logger2.logE(StringDecoder.decode(new byte[]{}, 104), logPrefix + TextDecoder.decode(new byte[]{}, 52) + mmAdError.errorCode + StringDecoder.decode(new byte[]{}, 179) + mmAdError.externalErrorCode + TextDecoder.decode(new byte[]{}, 82) + mmAdError.errorMessage);
                // The SDK error code goes in the third argument, and the external code and message
                // are joined into the fourth.
                adClient.reportLoadError(TextDecoder.decode(new byte[]{}, 7), "", "" + mmAdError.errorCode, TextDecoder.decode(new byte[]{}, 176) + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 190) + mmAdError.errorMessage);

            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {

                Logger2.logD(StringDecoder.decode(new byte[]{}, 217), logPrefix + TextDecoder.decode(new byte[]{}, 224));
                // The ad is stored before the client is notified, so a show started from
                // notifyAdReady already finds it in the map.
                ads.put(adClient.getSlotIndex(), mmRewardVideoAd);
                adClient.notifyAdLoaded();
                adClient.notifyAdReady();
            }
        });
    }

    /**
     * 广告关闭后处理：已获得奖励则关闭，否则上报错误；随后释放并移除缓存的广告
     *
     * @param adClient
     */
    public void handleAdClosed(AdClient adClient) {

        // A null client makes the whole method do nothing, and the cached ad stays in the map.
        if (null != adClient) {

            // If no completion or reward callback has arrived since the last show, the close is
            // reported as an error instead of a dismiss.
            if (rewarded) {
                adClient.dismiss();
            } else {
                adClient.reportError(TextDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 9), "", "");
            }
            Logger2.logD(StringDecoder.decode(new byte[]{}, 253), this.logPrefix + StringDecoder.decode(new byte[]{}, 18) + rewarded);

            // Release comes after the dismiss or error report, so the client is informed of the
            // outcome first.
            adClient.release();

            // Iterator.remove lets entries be deleted during the walk without a
            // ConcurrentModificationException; every entry whose key matches the client's slot
            // index is dropped.
            if (null != ads && ads.size() > 0) {
                Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = ads.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, MMRewardVideoAd> next = iterator.next();
                    Integer key = next.getKey();
                    if (key == adClient.getSlotIndex()) {
                        iterator.remove();
                    }
                }

            }
        }


    }


    /**
     * 销毁
     *
     * @param adClient
     */

    public void destroyAd(AdClient adClient) {
        // Any exception, including one from a null client, is caught and ignored, so teardown
        // never throws to the caller.
        try {
            int slotIndex = adClient.getSlotIndex();
            MMRewardVideoAd mmRewardVideoAd = ads.get(slotIndex);
            if (null != mmRewardVideoAd) {
                // The key stays in the map with a null value, so a later show for this slot takes
                // the not-loaded branch instead of using the destroyed ad.
                ads.put(slotIndex, null);
                mmRewardVideoAd.destroy();

            }

        } catch (Exception e) {

        }

    }

    public void showRewardAd(final AdClient adClient, AdContext adContext) {

        MMRewardVideoAd mmRewardVideoAd = ads.get(adClient.getSlotIndex());
        // Showing uses the current activity, which may differ from the activity given to the
        // config at load time.
        Activity currentActivity = AppContext.getInstance().getCurrentActivity();
        if (null == currentActivity) {
            Logger2.logE(TextDecoder.decode(new byte[]{}, 247), this.logPrefix + TextDecoder.decode(new byte[]{}, 130));
            adClient.reportError(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 241), "", "");
            return;
        }
        if (null != mmRewardVideoAd) {
            // The flag is cleared before the listener is attached, so a reward from an earlier
            // show cannot count toward this one.
            rewarded = false;
            mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    Logger2.logE(TextDecoder.decode(new byte[]{}, 140), logPrefix + StringDecoder.decode(new byte[]{}, 144) + mmAdError.errorCode + TextDecoder.decode(new byte[]{}, 90) + mmAdError.externalErrorCode + TextDecoder.decode(new byte[]{}, 184) + mmAdError.errorMessage);
                    adClient.reportError(TextDecoder.decode(new byte[]{}, 252), "", "" + mmAdError.errorCode, StringDecoder.decode(new byte[]{}, 115) + mmAdError.externalErrorCode + TextDecoder.decode(new byte[]{}, 255) + mmAdError.errorMessage);

                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    //点击时
                    Logger2.logD(TextDecoder.decode(new byte[]{}, 62), logPrefix + TextDecoder.decode(new byte[]{}, 210));
                    adClient.onAdClicked();
                }

                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    //数据被展示时
                    Logger2.logD(StringDecoder.decode(new byte[]{}, 213), logPrefix + TextDecoder.decode(new byte[]{}, 73));
                    adClient.onAdShown();
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

                    Logger2.logD(TextDecoder.decode(new byte[]{}, 112), logPrefix + TextDecoder.decode(new byte[]{}, 165));
                    // Finishing the video counts as rewarded even if onAdReward never fires.
                    rewarded = true;

                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    // A skip only logs; it does not set the flag, so closing after a skip with no
                    // reward callback is reported as an error.
                    Logger2.logD(StringDecoder.decode(new byte[]{}, 36), logPrefix + TextDecoder.decode(new byte[]{}, 9));
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    Logger2.logD(StringDecoder.decode(new byte[]{}, 95), logPrefix + StringDecoder.decode(new byte[]{}, 30));
                    rewarded = true;

                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {

                    // 广告被关闭
                    Logger2.logD(StringDecoder.decode(new byte[]{}, 14), logPrefix + StringDecoder.decode(new byte[]{}, 189));
                    // The close path releases the client and drops the cached ad, so the slot
                    // needs a new load before it can be shown again.
                    handleAdClosed(adClient);
                }

            });
            mmRewardVideoAd.showAd(currentActivity);
        } else {
            // 广告未加载
            Logger2.logE(TextDecoder.decode(new byte[]{}, 197), this.logPrefix + StringDecoder.decode(new byte[]{}, 87));
            // This is reached when the slot was never loaded, was destroyed, or was already
            // removed by an earlier close.
            adClient.reportError(TextDecoder.decode(new byte[]{}, 204), TextDecoder.decode(new byte[]{}, 201), "", "");
        }


    }

}
