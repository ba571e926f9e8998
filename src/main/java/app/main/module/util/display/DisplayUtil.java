/*
 * Converts dp to screen pixels for a context through DensityUtils.dpToPx.
 */
package app.main.module.util.display;

import ads.banner.internal.support.display.DensityUtils;

public class DisplayUtil {
    /** dp to pixels. */
    public static float dpToPx(android.content.Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
