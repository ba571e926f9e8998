package app.cache.ui;

import android.app.Dialog;
import android.content.Context;

import ads.banner.internal.support.display.DensityUtils;

// A dialog in the given style showing a layout, widthDp wide and height (px or a LayoutParams constant) high.
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, float widthDp, int height, int layoutId, int styleId) {
        super(context, styleId);
        setContentView(layoutId);
        getWindow().setLayout(DensityUtils.dpToPx(context, widthDp), height);
    }
}
