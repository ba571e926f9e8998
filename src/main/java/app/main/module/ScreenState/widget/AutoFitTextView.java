/*
 * Text view that resizes its font on every draw so the text fills the measured width minus a
 * margin, clamped to a minimum and maximum size. onMeasure stores the usable width, onDraw
 * measures the text and derives a pixel size from it, and initAttrs sets the limits and margin.
 */
package app.main.module.ScreenState.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fy.bzwzl.mi.R;

import app.main.module.util.log.LogUtil;
import app.common.text.encoding.strings.StringCodec;

@SuppressLint("AppCompatCustomView")
public class AutoFitTextView extends TextView {
    public float mMargin;
    public float mMaxTextSize;
    public float mMinTextSize;
    public int mWidth;

    /**
     * Chains through the two- and three-argument constructors, so initAttrs runs three times with
     * the same null attributes and the same result.
     */
    public AutoFitTextView(Context context) {
        this(context, null);
        initAttrs(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        initAttrs(context, attributeSet);
    }

    /**
     * initAttrs overwrites these literal values right away, so its dp-based defaults are the ones
     * that take effect.
     */
    public AutoFitTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mMinTextSize = 4.0f;
        this.mMaxTextSize = 10.0f;
        this.mMargin = 6.0f;
        initAttrs(context, attributeSet);
    }

    public float getmMargin() {
        return this.mMargin;
    }

    public float getmMaxTextSize() {
        return this.mMaxTextSize;
    }

    public float getmMinTextSize() {
        return this.mMinTextSize;
    }

    @Override // android.widget.TextView, android.view.View
    public void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        String charSequence = getText().toString();
        float textSize = getTextSize();
        float measureText = measureText(paint, charSequence);
        int i = this.mWidth;
        // Scale the text so it fills the available width, then clamp to the min/max sizes.
        if (measureText > 0) {
            // For example, text 200 px wide at size 20 px gives 10 px per unit of size, so an
            // mWidth of 150 yields 15 px before clamping. Empty text measures 0 and keeps its
            // current size.
            textSize = i / (measureText / textSize);
        }
        if (textSize < this.mMinTextSize) {
            textSize = this.mMinTextSize;
        }
        if (textSize > this.mMaxTextSize) {
            textSize = this.mMaxTextSize;
        }
        LogUtil.log(StringCodec.decode(new byte[0], 250), app.common.text.encoding.strings.StringDecoder.decode(new byte[0], 46) + textSize);
        LogUtil.log(app.common.text.encoding.strings.StringDecoder.decode(new byte[0], 169), app.common.text.encoding.strings.StringDecoder.decode(new byte[0], 58) + this.mMaxTextSize);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is applied in pixels, matching the
        // pixel limits.
        setTextSize(0, textSize);
        super.onDraw(canvas);
    }

    @Override // android.widget.TextView, android.view.View
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // If the margin is larger than the spec size, mWidth becomes negative and onDraw falls
        // back to the minimum size.
        this.mWidth = (int) (View.MeasureSpec.getSize(i) - this.mMargin);
    }

    /**
     * The setters only store values: onDraw reads the limits on the next draw, and onMeasure reads
     * the margin on the next measure.
     */
    public void setmMargin(float f) {
        this.mMargin = f;
    }

    public void setmMaxTextSize(float f) {
        this.mMaxTextSize = f;
    }

    public void setmMinTextSize(float f) {
        this.mMinTextSize = f;
    }

    /**
     * Each character's width is rounded up before it is added, so the total is never below the raw
     * sum.
     */
    public int measureText(Paint paint, String str) {
        if (str == null || str.length() <= 0) {
            return 0;
        }
        int length = str.length();
        float[] fArr = new float[length];
        paint.getTextWidths(str, fArr);
        int i = 0;
        for (int i2 = 0; i2 < length; i2++) {
            i += (int) Math.ceil(fArr[i2]);
        }
        return i;
    }

    public final void initAttrs(Context context, AttributeSet attributeSet) {
        this.mMinTextSize = app.main.module.util.display.DisplayUtil.dpToPx(context, 8.0f);
        this.mMaxTextSize = app.main.module.util.display.DisplayUtil.dpToPx(context, 14.0f);
        this.mMargin = app.main.module.util.display.DisplayUtil.dpToPx(context, 6.0f);
        if (attributeSet != null) {
            // Indices follow this array: 0 is the margin, 1 the maximum and 2 the minimum. Any
            // attribute that is not set keeps its dp default.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, new int[]{R.attr.gd_, R.attr.q_b, R.attr.lkh});
            this.mMinTextSize = obtainStyledAttributes.getDimension(2, this.mMinTextSize);
            this.mMaxTextSize = obtainStyledAttributes.getDimension(1, this.mMaxTextSize);
            this.mMargin = obtainStyledAttributes.getDimension(0, this.mMargin);
            obtainStyledAttributes.recycle();
        }
    }
}
