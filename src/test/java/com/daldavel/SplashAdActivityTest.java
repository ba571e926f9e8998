/*
 * Drives the native-ad screen end to end under Robolectric. A plain activity asks AdManager to
 * open a native ad, and the intent it starts is replayed into SplashAdActivity. The test then
 * checks the shown title and image, the actions reported to the listener, and the close flow after
 * the countdown. Two smaller tests check that the screen finishes when started without an ad
 * index, and that CountDownView fires its start and finish callbacks.
 */
package com.daldavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evritia.CountDownView;
import com.fy.bzwzl.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.core.sdk.client.AdClient;
import ad.core.sdk.client.AdManager;
import ads.agent.base.NativeAdProxy;
import gamesdk.common.text.codec.strings.StringDecoder2;
import gamesdk.platform.ad.nativead.NativeAdData;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {

    @Test
    public void nativeAdScreenShowsTheAdAndClosesAfterItsCountdown() {
        // Collects each action AdManager reports, in order, so the whole sequence can be compared
        // at once.
        final List<Integer> actions = new ArrayList<>();
        AdManager.getManager().setListener(new AdManager.Listener() {
            @Override
            public void onAdAction(AdClient client, int action) {
                actions.add(action);
            }
        });
        // The shared NativeAdView is initialised before any ad is opened.
        ad.template.listener.NativeAdView.getInstance().init("app-id", null);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AdClient client = new AdClient("native", "menu", "slot");
        AdManager.getManager().openNative(game, client);
        // Idling the main looper runs the posted work, so the started activity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        // The intent carries the client's id under a decoded key, and the default of -1 makes a
        // missing extra fail the check.
        assertEquals(client.getId(), intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 229), -1));
        // setup() runs create, start and resume, so the ad is bound and shown before the
        // assertions.
        ActivityController<SplashAdActivity> controller = Robolectric.buildActivity(SplashAdActivity.class, intent).setup();
        SplashAdActivity activity = controller.get();

        NativeAdData loaded = (NativeAdData) NativeAdProxy.getInstance().getNativeDataById(client.getId());
        // The ad is the first child of the layout. Its text is the loaded title, and its top
        // compound drawable (index 1 of left, top, right, bottom) is the same image object.
        TextView ad = (TextView) ((LinearLayout) activity.findViewById(R.id.hjr)).getChildAt(0);
        assertEquals(loaded.title, ad.getText().toString());
        assertSame(loaded.image, ad.getCompoundDrawables()[1]);
        // Loading and showing are reported in that order, with no result yet.
        assertEquals(List.of(AdClient.ACTION_LOADED, AdClient.ACTION_SHOW), actions);
        View close = activity.findViewById(R.id.m_t);
        // The close control stays hidden while the countdown runs.
        assertEquals(View.GONE, close.getVisibility());

        // Advancing 15 seconds of main-looper time lets the countdown run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, close.getVisibility());
        // Once the countdown ends, the close control appears and the z1p view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.z1p).getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
        // Closing adds the result action after the other two and leaves the client's error code at
        // 0.
        assertEquals(List.of(AdClient.ACTION_LOADED, AdClient.ACTION_SHOW, AdClient.ACTION_RESULT), actions);
        assertEquals(0, client.getErrorCode());
    }

    @Test
    public void screenWithoutAnAdIndexCloses() {
        // Started with no intent extras, the screen finishes during onCreate, so create() alone is
        // enough to see it.
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countdownRunsItsLengthThenCallsFinish() {
        CountDownView view = new CountDownView(RuntimeEnvironment.getApplication());
        final int[] events = new int[2];
        view.setCountDownTimerListener(new CountDownView.CountDownListener() {
            @Override
            public void onStart() {
                events[0]++;
            }

            @Override
            public void onFinish() {
                events[1]++;
            }
        });
        view.setTimeLength(3000);
        view.startCountDown(1000);
        // onStart has already fired inside startCountDown, before any looper time passes.
        assertEquals(1, events[0]);
        // No finish by 1900 ms and one by 2100 ms, so for a length of 3000 and an argument of 1000
        // the finish falls about 2000 ms after the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(0, events[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, events[1]);
    }
}
