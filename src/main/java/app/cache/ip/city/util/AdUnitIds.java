/*
 * Resolves ad unit identifiers through DeviceUtils.getMetaData, trying a plain key first and a
 * prefixed key second.
 */
package app.cache.ip.city.util;

import android.content.Context;
import android.text.TextUtils;

import app.cache.ip.city.AdManager.DeviceUtils;
import app.common.text.codec.strings.PayResultCallback;
import app.common.text.codec.strings.orderly;

public class AdUnitIds {
    // Prepends the shared prefix to a key
    public static String prefixed(String obfuscated) {
        return pakage.pre + obfuscated;
    }
    /**
     * An empty or null first lookup triggers the prefixed lookup. If that is empty too, a built-in
     * fallback constant is returned; getInterstitialAdId follows the same order.
     */
    public static String getAdUnitId(Context context) {
        String unitId = DeviceUtils.getMetaData(context, orderly.at(new byte[]{}, 174));
        if (TextUtils.isEmpty(unitId)) {
            unitId = DeviceUtils.getMetaData(context, prefixed(PayResultCallback.decode(new byte[]{}, 19)));
        }
        return TextUtils.isEmpty(unitId) ? PayResultCallback.decode(new byte[]{}, 57) : unitId;
    }
    public static String getInterstitialAdId(Context context) {
        String unitId = DeviceUtils.getMetaData(context, orderly.at(new byte[]{}, 212));
        if (TextUtils.isEmpty(unitId)) {
            unitId = DeviceUtils.getMetaData(context, prefixed(orderly.at(new byte[]{}, 247)));
        }
        return TextUtils.isEmpty(unitId) ? PayResultCallback.decode(new byte[]{}, 162) : unitId;
    }
    public static String getRewardAdId(Context context) {
        String unitId = DeviceUtils.getMetaData(context, orderly.at(new byte[]{}, 187));
        // Unlike the other two getters, there is no built-in fallback: the prefixed lookup's
        // result is returned as is, possibly empty.
        return TextUtils.isEmpty(unitId) ? DeviceUtils.getMetaData(context, prefixed(PayResultCallback.decode(new byte[]{}, 13))) : unitId;
    }
}
