/*
 * Shows the message passed in the launching intent as a small banner pinned to the top of the
 * screen, and closes it when its close view is tapped or a touch lands outside the window.
 * onCreate sets the window flags and position before super.onCreate and setContentView. When the
 * configured orientation is 0, it switches the text to a compact layout. After the text is set, it
 * saves a value through FileUtils. getStatusBarHeight supplies the vertical offset for any other
 * orientation.
 */
package com.app.notice;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fy.bzwzl.mi.R;

import sdk.core.base.common.util.Logger2;
import sdk.core.base.common.util.FileUtils;
import sdk.core.base.base.config.Config;
import ads.banner.internal.support.display.DensityUtils;
import sdk.base.base.common.common.StringDecoder;
import sdk.base.base.common.common.StringDecoder2;

public class TopNoticeActivity extends Activity {

	public TextView messageView;
	public String message;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
        int taSdk = getApplicationInfo().targetSdkVersion;
		int orientation = Config.getSettings().getOrientation();

        // When the app targets API 28 or higher and the device runs API 26 or 27, the orientation
        // request is skipped and only logged; in every other case the configured orientation is
        // requested.
        if (taSdk >= Build.VERSION_CODES.P && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
            Logger2.show(StringDecoder.decode(new byte[] {}, 16), StringDecoder.decode(new byte[] {}, 211));
        }
        else {
            setRequestedOrientation(orientation);
        }

		// Not-touch-modal lets touches outside the window reach whatever lies behind it, while
		// watch-outside-touch still reports them here as ACTION_OUTSIDE for onTouchEvent.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

		Window window = getWindow();
		View decorView = window.getDecorView();
		decorView.setPadding(0, 0, 0, 0);
		// These attributes are edited and written back before the content view exists, so the
		// window opens already placed at the top.
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.gravity = Gravity.TOP;
		lp.horizontalMargin = 0f;

		// Orientation 0 shows a full-width banner at the very top; otherwise it sits below the status bar.
		if (orientation == 0) {
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.verticalMargin = 0f;
			lp.y = 0;
		} else {
			// With top gravity, y pushes the banner down by the status bar height, so a 72 px bar
			// places it 72 px from the top.
			lp.y = getStatusBarHeight();
		}

		window.setAttributes(lp);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.p5i);

		findViewById(R.id.l6_).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

        message = getIntent().getStringExtra(StringDecoder2.decode(new byte[] {}, 135));
        messageView = findViewById(R.id.sv6);

        // Only orientation 0 gets 10 sp left-aligned text across the full width, with 10 dp side
        // margins and a 2 dp top margin; other orientations keep the layout from the resource.
        if (orientation == 0) {
			Logger2.log(StringDecoder.decode(new byte[] {}, 63), StringDecoder.decode(new byte[] {}, 226));
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			messageView.setGravity(Gravity.LEFT);
			RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			tvLp.leftMargin = DensityUtils.dpToPx(this, 10);
			tvLp.rightMargin = DensityUtils.dpToPx(this, 10);
			tvLp.topMargin = DensityUtils.dpToPx(this, 2);
			messageView.setLayoutParams(tvLp);
        }

		messageView.setText(message);
        FileUtils.save(StringDecoder2.decode(new byte[] {}, 108), StringDecoder2.decode(new byte[] {}, 89), true);
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_OUTSIDE arrives only because of the watch-outside-touch flag; the event is
		// consumed and the banner closes.
		if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
			this.finish();
			return true;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * Looks up a pixel dimension by name and returns 0 if no resource matches. If the lookup
	 * throws, it falls back to 30 dp converted to pixels.
	 */
	public int getStatusBarHeight() {
		int sbHeight = 0;
		try {
            int resId = getResources().getIdentifier(StringDecoder.decode(new byte[] {}, 178), StringDecoder2.decode(new byte[] {}, 93), StringDecoder2.decode(new byte[] {}, 77));
			if (resId > 0) {
				sbHeight = getResources().getDimensionPixelSize( resId);
			}
		} catch (Exception e) {
			sbHeight = DensityUtils.dpToPx(this, 30);
		}
		return sbHeight;
	}
}
