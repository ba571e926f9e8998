/*
 * Works out which part of an activity's window is clear of a display notch, and whether a notch is
 * present, with the source chosen by API level. From API 28 it uses the DisplayCutout from the
 * decor view's root insets. On API 26 and 27 it uses a NotchStrategy picked by Build.BRAND, and
 * below that no notch is assumed. The static entry points go through the shared instance and
 * shrink the visible display frame by the cutout insets.
 */
package app.cache.ip.city.display;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.RequiresApi;

import app.cache.ip.city.cutout.NotchStrategy;
import app.cache.ip.city.cutout.SystemFeatureNotchStrategy;
import app.cache.ip.city.ip.SystemPropertyNotchStrategy;

import app.text.strings.codec.EncodedStrings;
import app.text.strings.codec.PackedStrings;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public final class NotchHelper {
    public static final NotchHelper instance=new NotchHelper();

    /**
     * Tracing a frame of (0, 0, 1080, 2340) with insets (0, 120, 0, 0) gives (0, 120, 1080, 2340).
     * On API 28 and above, the decor view must already be attached to a window, because otherwise
     * getDisplayCutout throws.
     */
    public static final Rect getSafeAreaRect(Activity activity)
            throws IllegalAccessException, InvocationTargetException {
        Rect frame = instance.getWindowFrame(activity); // visible area
        Rect cutout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cutout = instance.getCutoutInsets(activity); // may be empty
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cutout = instance.getStrategyRect(activity);
        } else {
            cutout = new Rect(0, 0, 0, 0);
        }
        // Each side moves inward: left and top grow by their insets, while right and bottom shrink
        // by theirs.
        frame.left += cutout.left;
        frame.top += cutout.top;
        frame.right -= cutout.right;
        frame.bottom -= cutout.bottom;
        return frame;
    }

    public static final boolean hasNotch(Activity app) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Any non-null DisplayCutout counts as a notch, whatever its size. On API 26 and 27
            // the brand strategy's checkSupport decides, and in every other case the answer is
            // false.
            DisplayCutout cutout = instance.getDisplayCutout(app);
            if (cutout != null) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return instance.getStrategy().checkSupport(app);
        }
        return false;
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public final DisplayCutout getDisplayCutout(Activity app) {
        Window window = app.getWindow();
        View decorView = window.getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        // getRootWindowInsets is null until the decor view is attached to a window, and in that
        // case this throws instead of returning null.
        if(insets == null)throw new NullPointerException(EncodedStrings.decode(new byte[]{}, 202));
        return insets.getDisplayCutout();
    }

    @RequiresApi(Build.VERSION_CODES.P)
    public final Rect getCutoutInsets(Activity app) {
        DisplayCutout cutout = getDisplayCutout(app);
        // When the display has no cutout, an empty Rect is returned, so getSafeAreaRect leaves the
        // frame unchanged.
        return cutout == null
                ? new Rect()
                : new Rect(
                        cutout.getSafeInsetLeft(),
                        cutout.getSafeInsetTop(),
                        cutout.getSafeInsetRight(),
                        cutout.getSafeInsetBottom());
    }

    public final String getBrand() {
        String brand = Build.BRAND;
        return brand;
    }

    // picks a vendor-specific strategy by device brand
    @RequiresApi(Build.VERSION_CODES.O)
    public final NotchStrategy getStrategy() {
        String brand = getBrand();
        Locale root = Locale.ROOT;
        if(brand == null)throw new NullPointerException(EncodedStrings.decode(new byte[]{}, 60));
        // Despite its name, lowerCase holds the brand upper-cased with Locale.ROOT, so the result
        // does not depend on the device locale. Each branch tests hashCode first and then equals,
        // so a hash collision cannot pick the wrong strategy, and an unmatched brand gets the base
        // strategy.
        String lowerCase = brand.toUpperCase(root);
        int hashCode = lowerCase.hashCode();
        if (hashCode == 2141820391 && lowerCase.equals(PackedStrings.decode(new byte[]{}, 84))) {
            return new NotchUtilStrategy();
        }
        if (hashCode == 2634924 && lowerCase.equals(EncodedStrings.decode(new byte[]{}, 171))) {
            return new FeatureSupportNotchStrategy();
        }
        if (hashCode == 2432928 && lowerCase.equals(EncodedStrings.decode(new byte[]{}, 17))) {
            return new SystemFeatureNotchStrategy();
        }
        if (hashCode == -1706170181 && lowerCase.equals(EncodedStrings.decode(new byte[]{}, 156))) {
            return new SystemPropertyNotchStrategy();
        }
        return new NotchStrategy();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public final Rect getStrategyRect(Activity activity) throws IllegalAccessException, InvocationTargetException {
        NotchStrategy strategy = getStrategy();
        // The inset is only requested when the strategy reports support; otherwise an empty Rect
        // leaves the frame untouched.
        return strategy.checkSupport(activity)
                ? strategy.getStatusBarInset(activity)
                : new Rect();
    }

    public final Rect getWindowFrame(Activity activity) {
        Rect frame = new Rect();
        Window window =activity.getWindow();
        // This fills frame with the visible display area that the window manager reports for this
        // window.
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame;
    }
}
