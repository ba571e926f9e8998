package app.cache.util.common.display;

import android.content.Context;

/** Pixels to dp on the context's screen. */
public class DensityUtil {
    public static float toDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
