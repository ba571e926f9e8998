/*
 * Converts dp to pixels by handing off to DensityUtils, which rounds to the nearest pixel.
 */
package ads.sdk.support.util.display;

import android.content.Context;

import ads.banner.internal.support.display.DensityUtils;

public class DisplayUtils {
    public static int dp2px(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
