package app.sdk.ui.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * 获取屏幕宽度
     *
     * @param act 上下文对象
     * @return screenWidth 屏幕宽度
     */
    public static int screenWidth(Activity act) {
        if (act == null) return 0;

        DisplayMetrics dm = act.getResources().getDisplayMetrics();

        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @param act 上下文对象
     * @return screenHeight 屏幕高度
     */
    public static int screenHeight(Activity act) {
        if (act == null) return 0;

        DisplayMetrics dm = act.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
