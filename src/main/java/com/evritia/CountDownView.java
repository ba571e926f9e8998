/*
 * Draws a circular countdown made of a filled disc, a progress arc that starts at the top and
 * grows with elapsed time, and a centred label, and drives them from a CountDownTimer that ticks
 * every 50 ms. The constructor reads styled attributes once and builds the paints and a
 * single-line text layout, which is used both to measure and to draw the label. startCountDown can
 * resume from time already elapsed; each tick updates sweepAngle and the label and then redraws.
 * An optional listener is told when the countdown starts and finishes. The timer's duration is
 * fixed from timeLength when startCountDown builds it, so setTimeLength must come first for a new
 * length to apply to that run.
 */
package com.evritia;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fy.bzwzl.mi.R;

import core.debug.util.log.output.Logger2;
import core.common.util.text.codec.StringDecoder;
import core.common.util.text.codec.StringDecoder2;

public class CountDownView extends View {

    private static final String LOG_TAG = CountDownView.class.getSimpleName();
    // helpers
    private Paint backgroundPaint;
    private TextPaint textPaint;
    private Paint progressPaint;
    // Attributes
    private int backgroundColor;
    private float strokeWidth;
    private int progressColor;
    private String text;
    private float textSize;
    private int textColor;
    /**
     * Degrees of the progress arc, drawn clockwise from the top: 0 shows no arc and 360 shows a
     * full ring.
     */
    private float sweepAngle = 0;
    /**
     * Total countdown length in milliseconds; it scales both the arc angle and the timer duration.
     */
    private long timeLength = 5000;
    /**
     * Holds the running timer so that a restart or cancelTimer can stop it.
     */
    public CountDownTimer countDownTimer = null;
    private CountDownListener countDownListener;
    private static final float DEFAULT_STROKE_WIDTH = 5.0f;
    private static final int DEFAULT_PROGRESS_COLOR = 0xFF6ADBFE;
    private static final float DEFAULT_TEXT_SIZE = 50.0f;
    private static final int DEFAULT_BACKGROUND_COLOR = 0x50555555;
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    private String defaultText = "";

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The indices passed to the getters below are positions in this array, not attribute ids:
        // 0 background colour, 1 progress colour, 2 stroke width, 3 text, 4 text colour, 5 text
        // size. Reordering the array changes which attribute feeds which field.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.r17, R.attr.gxi, R.attr.j7b, R.attr.m68, R.attr.iu3, R.attr.h3v});
        backgroundColor = a.getColor(0, DEFAULT_BACKGROUND_COLOR);
        strokeWidth = a.getDimension(2, DEFAULT_STROKE_WIDTH);
        progressColor = a.getColor(1, DEFAULT_PROGRESS_COLOR);
        text = a.getString(3);
        // A missing text attribute falls back to the empty default, so the layout and drawText
        // never receive null.
        if (text == null) {
            text = defaultText;
        }
        textSize = a.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = a.getColor(4, DEFAULT_TEXT_COLOR);

        a.recycle();

        initPaints();

    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);


        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        // The layout width is the measured width of the initial text, so it holds one line; later
        // text changes do not rebuild it.
        textLayout = new StaticLayout(this.text, textPaint, (int) textPaint.measureText(this.text), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

    }

    @Override
    public void onDraw(Canvas canvas) {

        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        // Half the shorter side, so the circle fits; for example, 200x120 gives a radius of 60.
        int radius = width > height ? height / 2 : width / 2;

        // Draw circle
        canvas.drawCircle(width / 2, height / 2, radius, backgroundPaint);

        // Draw Arc
        RectF rectF;
        // The arc bounds are the circle's bounding square inset by half the stroke on each side,
        // so the centred stroke stays inside the disc; for example, width 200, height 120 and
        // stroke 5 give a left of 42.5, a top of 2.5, a right of 157.5 and a bottom of 117.5.
        if (width > height) {
            rectF = new RectF((width / 2 - radius) + strokeWidth / 2, 0 + strokeWidth / 2, (width / 2 + radius) - strokeWidth / 2, height - strokeWidth / 2);
        } else {
            rectF = new RectF(0 + strokeWidth / 2, (height / 2 - radius) + strokeWidth / 2, width - strokeWidth / 2, (height / 2) - strokeWidth / 2 + radius);
        }

        // A start of -90 degrees places the arc's origin at twelve o'clock, and a positive sweep
        // runs clockwise.
        canvas.drawArc(rectF, -90, sweepAngle, false, progressPaint);

        // Draw text
        canvas.drawText(text, width / 2, (height / 2) - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);
        canvas.translate(width / 2, height / 2 - textLayout.getHeight() / 2);
        textLayout.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else {
            // Any mode other than EXACTLY uses the layout's size, which was fixed at construction
            // from the initial text.
            width = textLayout.getWidth();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = textLayout.getHeight();
        }

        setMeasuredDimension(width, height);
    }

    private StaticLayout textLayout;

    public void setCountDownTimerListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * Replaces the label and redraws; one particular decoded string also sets the text size to 35,
     * and that size stays for all later labels.
     */
    public void setEndText(String str) {
        this.text = str;
        if (this.textPaint != null) {
            if (!TextUtils.isEmpty(str) && str.equals(StringDecoder2.client(new byte[]{}, 229))) {
                this.textPaint.setTextSize(35f);
            }
        }
        invalidate();
    }

    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
        // Whole seconds, truncated, so both 5000 and 5999 show "5".
        this.text = String.valueOf(timeLength / 1000);
        invalidate();
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * time is the milliseconds already elapsed. onStart fires before anything else, and any
     * running timer is cancelled so that only one timer drives the view.
     */
    public void startCountDown(long time) {

        if (countDownListener != null) {
            countDownListener.onStart();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (time > 0) {
            // With timeLength 5000 and time 1250, the sweep is 90 degrees and the label is 3750 /
            // 1000 = "3".
            sweepAngle = (float) time / (float) timeLength * 360f;
            this.text = String.valueOf((timeLength - time) / 1000);
            if (text.equals(StringDecoder2.client(new byte[]{}, 190))) {
                // This holds only when at least 50 ms have elapsed.
                if ((time / 50) > 0) {
                    this.text = StringDecoder2.client(new byte[]{}, 96);
                }
            }
            invalidate();
        } else {
            // Zero or negative input starts a full-length run with an empty arc.
            time = 0;
            sweepAngle = 0f;
        }

        Logger2.log(LOG_TAG, StringDecoder2.client(new byte[]{}, 179) + timeLength + StringDecoder2.client(new byte[]{}, 114) + time);

        // 定义一个倒计时，总时长为timeLength-time，间隔50毫秒会触发onTick函数
        countDownTimer = new CountDownTimer(timeLength-time, 50) {

            // 会执行50ms回调一次
            public void onTick(long millisUntilFinished) {
                // The angle uses the remaining time against the full timeLength, so a resumed run
                // continues from its starting angle; for example, 3750 ms remaining out of 5000
                // gives 90 degrees. The label truncates, so the final second shows "0".
                sweepAngle = (float) (timeLength - millisUntilFinished) / (float) timeLength * 360f;
                CountDownView.this.text = String.valueOf(millisUntilFinished / 1000);
                if (CountDownView.this.text.equals(StringDecoder.client(new byte[]{}, 141))) {
                    if ((millisUntilFinished / 50) > 0) {
                        CountDownView.this.text = StringDecoder.client(new byte[]{}, 207);
                    }
                }
                invalidate();
            }

            // 倒计时结束之后会执行
            public void onFinish() {
                // This forces a full ring, since the last tick can fire before the sweep reaches
                // 360 degrees.
                sweepAngle = 360f;
                invalidate();
                if (countDownListener != null) {
                    countDownListener.onFinish();
                }
            }

        }.start();

    }

    /**
     * onFinish runs only when the timer completes; cancelling it through cancel() does not trigger
     * onFinish.
     */
    public interface CountDownListener {

        void onStart();

        void onFinish();
    }
}
