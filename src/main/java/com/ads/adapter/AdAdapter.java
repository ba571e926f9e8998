/*
 * Adapts the AdAgent callbacks to the AdManager singleton. Load, show, close, timeout-clear and
 * both splash requests are forwarded unchanged. init and onPause only call the base class and then
 * log. loadAdSource also sets the shared static isAcBackOpen flag, so code reading that flag gets
 * a meaningful value only after that call.
 */
package com.ads.adapter;

import android.app.Activity;

import com.crypto.CryptoHelper;

import sdk.ads.manager.AdManager;
import sdk.core.ads.base.AdItem;
import sdk.core.ads.base.AppInfoHelper;
import sdk.core.ads.base.AdCacheHelper;
import sdk.core.ads.base.AdAgent;
import sdk.core.ads.base.AdView;
import sdk.core.common.data.util.LogUtil;
import sdk.text.codec.impl.strings.StringDecoder;
import sdk.text.codec.impl.strings.StringDecoder2;

public class AdAdapter extends AdAgent {
   /**
    * Both constants are computed once, when the class loads, by StringDecoder2 with the given
    * number.
    */
   public static final String adapterName = StringDecoder2.decode(new byte[]{}, 240);
   public static final String TAG = StringDecoder2.decode(new byte[]{}, 90);
   /**
    * Static, so all instances and outside code share one value. It stays false until loadAdSource
    * runs.
    */
   public static boolean isAcBackOpen;

   @Override
   public void openAD(AdItem adItem, AdView adView) {
      AdManager.getInstance().showAd(adItem, adView);
   }

   @Override
   public void checkAD(AdItem adItem) {
   }

   @Override
   public void loadAD(AdItem adItem) {
      AdManager.getInstance().loadAd(adItem);
   }

   @Override
   public void clearTimeOutAd(AdItem adItem) {
      AdManager.getInstance().clearTimeOut(adItem);
   }

   @Override
   public void closeAD(AdItem adItem) {
      AdManager.getInstance().close(adItem);
   }

   @Override
   public String getName() {
      return StringDecoder2.decode(new byte[]{}, 80);
   }

   @Override
   public boolean init(Activity activity) {
      super.init(activity);
      LogUtil.log(StringDecoder2.decode(new byte[]{}, 141),
    		 StringDecoder2.decode(new byte[]{}, 89));
      return true;
   }

   @Override
   public void loadAdSource(AppInfoHelper appInfoHelper) {
      AdManager.getInstance().loadSource(appInfoHelper.getContext());
      // True only when CryptoHelper's result for one decoded string equals a second decoded
      // string. It is recomputed on every call.
      isAcBackOpen = CryptoHelper.encryptAndLog(StringDecoder2.decode(new byte[]{}, 54)).equals(StringDecoder.decode(new byte[]{}, 43));
   }

   @Override
   public void onDestroy() {
      // Removes the manager's entry under the cache helper's current name before the base class
      // tears down.
      AdManager.getInstance().remove(AdCacheHelper.getInstance().getName());
      super.onDestroy();
   }

   @Override
   public void onPause() {
      super.onPause();
      LogUtil.recordAC(StringDecoder2.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 174));
   }

   @Override
   public void openSplash(String first, String second, String third, String fourth) {
      AdManager.getInstance().showSplashAd(first, second, third, fourth);
   }

   public void openSplash(AdItem adItem, String extra) {
      AdManager.getInstance().showSplash(adItem, extra);
   }
}
