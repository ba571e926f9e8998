/*
 * Converts density-independent pixels to pixels for a context by passing the call to DensityUtils.
 */
package stringtable.core.ui.util.display;

import android.content.Context;

import ads.banner.internal.support.display.DensityUtils;

public class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
