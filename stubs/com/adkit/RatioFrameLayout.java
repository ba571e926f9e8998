// Replacement for an outside ratio layout (no registry serves it): a FrameLayout that keeps its sides at a ratio.
// Orientation 1 (portrait, default): height = width * ratio; orientation 0 (landscape): width = height * ratio.
// Ratio 0 leaves the measured size as it is.
package com.adkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RatioFrameLayout extends FrameLayout {
    private float ratio;
    private int screenOrientation = 1;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (screenOrientation == 0) {
            width = Math.round(height * ratio);
        } else {
            height = Math.round(width * ratio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
