package sdk.core.base.common.display;

import android.content.Context;

// dp → px for the screen of the given context.
public final class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
