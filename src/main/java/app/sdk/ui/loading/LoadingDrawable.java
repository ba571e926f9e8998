/*
 * Draws a loading screen: white text on a black canvas with three dots to its right that bob up
 * and down. The constructor measures the text against the screen size, places the dots from that
 * measurement, then builds one looping animator per dot. Each animator drives a Property whose get
 * and set go through the static helpers to one dot's y, and every update invalidates the drawable.
 * A bounds change restarts the animators 100 ms apart, so the dots move out of phase.
 */
package app.sdk.ui.loading;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Property;
import android.view.animation.CycleInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.sdk.ui.util.ScreenUtils;
import lib.base.common.text.codec.StringDecoder2;

/**
 * 加载动画
 */
public class LoadingDrawable extends Drawable implements Animatable {

	/**
	 * Text position and size are filled in by measureText; centerY is both the text baseline and
	 * the dots' resting y.
	 */
	public String text;
	public int textX;
	public int centerY;
	public int textWidth;
	public int textHeight;
	public Paint textPaint;

	/**
	 * Dot radius and the gap between dot centres, in pixels.
	 */
	public int radius = 8;
	public int spacing = 30;
	public Paint circlePaint;
	public List<Circle> circles;

	public List<ValueAnimator> animators;
	public List<Property<LoadingDrawable, Integer>> properties;

	/**
	 * Order matters: circle positions need the measured text, and the animators read circle y and
	 * textHeight.
	 */
	public LoadingDrawable(Activity act, String text) {
		this.text = text;
		initPaint(act);
		createCircles();
		createAnimators();
	}

	public static List getAnimators(LoadingDrawable drawable) {
		return drawable.animators;
	}

	public static void setCircleY(LoadingDrawable drawable, int value, int index) {
		drawable.updateCircleY(value, index);
	}

	public static int getCircleY(LoadingDrawable drawable, int index) {
		return drawable.readCircleY(index);
	}

	public final void initPaint(Activity act) {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(70);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setStrokeWidth(7);
		textPaint.setStrokeCap(Paint.Cap.ROUND);

		measureText(act);
	}

	public final void measureText(Activity act) {
		Rect rect = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), rect);

		textWidth = rect.width();
		textHeight = rect.height();

		// The text block is centred, then shifted 50 px left to make room for the dots; with a
		// 1080 px width and a 300 px text width, textX = 540 - 150 - 50 = 340.
		textX = ScreenUtils.screenWidth(act) / 2 - textWidth / 2 - 50;
		// For example, a 1920 px height and 50 px text height give centerY = 960 - 25 = 935.
		centerY = ScreenUtils.screenHeight(act) / 2 - textHeight / 2;
	}

	public final void createCircles() {
		circles = new ArrayList<>();
		// With textX 340 and textWidth 300, the dots sit at x 670, 700 and 730.
		circles.add(new Circle(textX + textWidth + spacing, centerY, radius));
		circles.add(new Circle(textX + textWidth + spacing * 2, centerY, radius));
		circles.add(new Circle(textX + textWidth + spacing * 3, centerY, radius));

		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setColor(Color.WHITE);
		// This overrides the ANTI_ALIAS_FLAG passed to the constructor, so the dots are drawn
		// without antialiasing.
		circlePaint.setAntiAlias(false);
		circlePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public final void createAnimators() {
		properties = new ArrayList<>();

		properties.add(createProperty(0));
		properties.add(createProperty(1));
		properties.add(createProperty(2));

		animators = new ArrayList<>();

		// Integer division truncates first: textHeight 50 gives the values centerY-25 and
		// centerY-15, while 47 gives centerY-20 and centerY-12.
		animators.add(createAnimator(PropertyValuesHolder.ofInt(properties.get(0), centerY - (textHeight / 10 * 5), centerY - (textHeight / 10 * 3))));
		animators.add(createAnimator(PropertyValuesHolder.ofInt(properties.get(1), centerY - (textHeight / 10 * 5), centerY - (textHeight / 10 * 3))));
		animators.add(createAnimator(PropertyValuesHolder.ofInt(properties.get(2), centerY - (textHeight / 10 * 5), centerY - (textHeight / 10 * 3))));
	}

	public final ObjectAnimator createAnimator(PropertyValuesHolder valuesHolder) {
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, valuesHolder);
		animator.setDuration(800);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				invalidateSelf();
			}
		});
		// A one-cycle sine swings the value from start to end, back past start to the mirror
		// point, then returns; with centerY 935 that is 910 up to 920 and down to 900 in every 800
		// ms loop.
		animator.setInterpolator(new CycleInterpolator(1.0f));
		animator.setRepeatCount(ValueAnimator.INFINITE);
		start();
		return animator;
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		// The whole canvas is painted black before the text and dots are drawn.
		canvas.drawColor(Color.BLACK);
		canvas.drawText(text, textX, centerY, textPaint);
		for (Circle circle : circles) {
			canvas.drawCircle(circle.getX(), circle.getY(), circle.getRadius(), circlePaint);
		}
	}

	@Override
	public void setAlpha(int alpha) {
		// Alpha and the colour filter reach only the text; the dots and the background keep their
		// paint.
		textPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(@Nullable ColorFilter colorFilter) {
		textPaint.setColorFilter(colorFilter);
	}

	@SuppressLint("WrongConstant")
	@Override
	public int getOpacity() {
		return 1;
	}

	@Override
	public void start() {
		if (animators != null) {
			for (ValueAnimator animator : animators) {
				animator.start();
			}
		}
	}

	@Override
	public void stop() {
		if (animators != null) {
			for (ValueAnimator animator : animators) {
				animator.end();
			}
		}
	}

	@Override
	public boolean isRunning() {
		// Only the first animator is checked; construction always creates three.
		return animators != null && animators.get(0).isRunning();
	}

	@Override
	public void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// stop() calls end(), which jumps each animator to its end value before the staggered
		// restart.
		if (isRunning()) {
			stop();
		}
		startAnimators();
	}

	public final void startAnimators() {
		if (animators != null) {
			final Handler handler = new Handler(Looper.getMainLooper());
			// Start delays are 0, 100 and 200 ms on the main thread, each a fraction of the 800 ms
			// cycle, which sets the wave offset.
			for (int i = 0; i < animators.size(); i++) {
				final int index = i;
				handler.postDelayed(new Runnable() {
					public void run() {
						animators.get(index).start();
					}
				}, i * 100);
			}
		}
	}

	public final Property<LoadingDrawable, Integer> createProperty(final int index) {
		// A custom Property lets ObjectAnimator call these get and set methods directly instead of
		// looking up a setter by name.
		return new Property<LoadingDrawable, Integer>(Integer.class, StringDecoder2.decode(new byte[]{}, 180)) {
			public Integer get(LoadingDrawable object) {
				return getCircleY(object, index);
			}

			public void set(LoadingDrawable object, Integer value) {
				setCircleY(object, value, index);
			}
		};
	}

	public final void updateCircleY(int value, int index) {
		// Out-of-range indexes and a null list are ignored, so an early animator update does
		// nothing.
		if (circles != null && circles.size() > index) {
			circles.get(index).setY(value);
		}
	}

	public final int readCircleY(int index) {
		if (circles != null && circles.size() > index) {
			return circles.get(index).getY();
		}
		// Returns 0 when there is no dot at that index.
		return 0;
	}


	/**
	 * x and radius stay fixed after construction; only y changes, through setY.
	 */
	public class Circle {
		public int x;
		public int y;
		public int radius;

		public Circle(int x, int y, int radius) {
			this.x = x;
			this.y = y;
			this.radius = radius;
		}

		public int getRadius() {
			return radius;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}
	}

}
