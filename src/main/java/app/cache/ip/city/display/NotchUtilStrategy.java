package app.cache.ip.city.display;

import android.content.Context;
import android.graphics.Rect;

import app.cache.ip.city.cutout.NotchStrategy;

// Notch strategy for the vendor whose system asks its notch utility (hasNotchInScreen, getNotchSize).
public final class NotchUtilStrategy extends NotchStrategy {
    private static final String NOTCH_UTIL = "com.huawei.android.util.HwNotchSizeUtil";

    private static Object call(Context ctx, String method) throws Exception {
        return ctx.getClassLoader().loadClass(NOTCH_UTIL).getMethod(method).invoke(null);
    }

    @Override
    public boolean checkSupport(Context ctx) {
        try {
            return Boolean.TRUE.equals(call(ctx, "hasNotchInScreen"));
        } catch (Exception e) {
            return false;
        }
    }

    // The notch height ({width, height}) on the side the rotation puts it.
    @Override
    public Rect getStatusBarInset(Context ctx) {
        try {
            return getRotatedInset(ctx, ((int[]) call(ctx, "getNotchSize"))[1]);
        } catch (Exception e) {
            return super.getStatusBarInset(ctx);
        }
    }
}
