/*
 * Reads the context's display metrics and packs their pixel width and height into a ScreenSize.
 */
package ads.banner.internal.support.tools;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceInfo {
    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
