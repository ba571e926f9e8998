/*
 * Tests TopNoticeActivity, which shows a text taken from an intent extra. It finishes when its
 * close view is clicked or when it gets an ACTION_OUTSIDE touch. show builds the activity from
 * such an intent.
 */
package com.app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fy.bzwzl.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.base.base.common.common.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class TopNoticeActivityTest {

    private TopNoticeActivity show(String text) {
        // The extra key matches the one the activity reads its text from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopNoticeActivity.class)
                .putExtra(StringDecoder2.decode(new byte[]{}, 135), text);
        return Robolectric.buildActivity(TopNoticeActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheNoticeAndClosesOnTheCloseMark() {
        TopNoticeActivity activity = show("Double rewards tonight");
        assertEquals("Double rewards tonight", ((TextView) activity.findViewById(R.id.sv6)).getText().toString());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.l6_).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTouchOutsideTheBannerClosesIt() {
        TopNoticeActivity activity = show("x");
        long now = SystemClock.uptimeMillis();
        // Both events use the same coordinates, so the outcome depends only on the action: a down
        // touch leaves the screen open.
        MotionEvent inside = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        activity.onTouchEvent(inside);
        assertFalse(activity.isFinishing());
        // ACTION_OUTSIDE, which reports a touch outside the window, finishes the activity.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 1, 1, 0));
        assertTrue(activity.isFinishing());
    }
}
