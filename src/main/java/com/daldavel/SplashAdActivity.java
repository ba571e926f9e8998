/*
 * Shows one native ad full screen, chosen by an index passed in the launching intent. The ad data
 * is looked up by that index and handed to a rendering helper, whose presenter callback puts the
 * rendered ad view and the helper's bottom view into two containers. A 15-second countdown runs,
 * then the close button takes its place. Pressing it closes the helper, shows the overlay held for
 * the same index and finishes the activity.
 */
package com.daldavel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evritia.CountDownView;
import com.fy.bzwzl.mi.R;

import ads.agent.base.NativeAdProxy;
import ads.agent.base.ActivityOverlayCache;
import gamesdk.platform.ad.manager.AdViewCallback;
import gamesdk.platform.ad.nativead.NativeAdData;
import gamesdk.platform.ad.nativead.render.GameSdkFacade;
import app.cache.ip.city.AdManager.MainThread;
import gamesdk.platform.util.base.helper.Logger2;
import gamesdk.common.text.codec.strings.StringDecoder2;

public class SplashAdActivity extends Activity {
    public static final String TAG = SplashAdActivity.class.getSimpleName();

    public int adIndex;
    public GameSdkFacade adHelper;
    public NativeAdData adItem;
    public LinearLayout adContainer;
    public LinearLayout fallbackContainer;
    public CountDownView countdown;
    public ImageView closeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger2.log(TAG, StringDecoder2.decode(new byte[]{}, 99));
        setContentView(R.layout.pve);

        // -1 is the default returned when the extra is absent, so it marks a launch that carried
        // no ad index.
        adIndex = getIntent().getIntExtra(StringDecoder2.decode(new byte[]{}, 229), -1);
        if (adIndex == -1) {
            Logger2.log(TAG, StringDecoder2.decode(new byte[]{}, 188));
            finish();
            return;
        }

        // The cast assumes the proxy returns NativeAdData for this index; any other type throws
        // here, before any view is looked up.
        adItem = (NativeAdData) NativeAdProxy.getInstance().getNativeDataById(adIndex);
        adHelper = new GameSdkFacade(this, adItem);

        adContainer = findViewById(R.id.hjr);
        fallbackContainer = findViewById(R.id.xiq);
        countdown = findViewById(R.id.z1p);
        closeButton = findViewById(R.id.m_t);

        // Registered after the views are found, because attachView writes into adContainer and
        // fallbackContainer.
        adHelper.setPresenter(new AdViewCallback() {
            @Override
            public Activity getActivity() {
                return SplashAdActivity.this;
            }

            @Override
            public void attachView(View childView, String userData) {
                ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
                // A view with no params gets MATCH_PARENT in both dimensions, so it fills the ad
                // container.
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                childView.setLayoutParams(layoutParams);
                // Clearing both containers first means repeated attachView calls leave one ad view
                // and one bottom view, not a stack.
                adContainer.removeAllViews();
                adContainer.addView(childView);
                fallbackContainer.removeAllViews();
                fallbackContainer.addView(adHelper.getBottomView());
            }
        });

        startCountdown();
    }

    /**
     * Two separate timers must agree: the delayed runnable swaps the countdown for the close
     * button after 15000 ms, while the countdown view draws its own 15-second display.
     */
    public final void startCountdown() {
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
                countdown.setVisibility(View.GONE);
            }
        }, 15000L);
        countdown.setVisibility(View.VISIBLE);
        // Posting to the view defers the setup until the view's message queue runs it, after the
        // layout set in onCreate.
        countdown.post(new Runnable() {
            @Override
            public void run() {
                countdown.setTimeLength(15000L);
                countdown.startCountDown(15L);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // adHelper is nulled after the first successful tap, so later taps do nothing
                    // instead of closing and showing the overlay again.
                    if (adHelper != null) {
                        adHelper.close();
                        // If this throws, the catch leaves adHelper set and the activity open, so
                        // a later tap tries again.
                        ActivityOverlayCache.getInstance().getAdHolder(adIndex).show();

                        adHelper = null;
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empty body, so the back key does not finish this activity.
     */
    @Override
    public void onBackPressed() {

    }
}
