package ads.banner.internal.support.display;

import android.content.Context;

/** dp to pixels on the context's screen, rounded to the nearest pixel. */
public class DensityUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
