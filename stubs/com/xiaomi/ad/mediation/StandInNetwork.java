// Stand-in for the mediation ad network (not rebuilt): answers on the main thread as a network does, and lets a
// run or a test play the user's part (click, close) on the ad that is on screen.
package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class StandInNetwork {
    /** The user stays on a shown ad this long before closing it. */
    public static final long WATCH_MILLIS = 1000L;
    /** Listener actions of the ad on screen: index 0 = click, 1 = close. */
    private static Runnable[] onScreen;
    /** Set by a successful init; the network refuses loads before it. */
    public static boolean initialized;

    private StandInNetwork() {
    }

    public static void post(Runnable r, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delay);
    }

    /** A request needs a successful init and a tag id; the error the network gives otherwise. */
    public static MMAdError checkTag(String tagId) {
        if (!initialized) {
            return new MMAdError(MMAdError.LOAD_NOT_INITIALIZED, "sdk not initialized");
        }
        return TextUtils.isEmpty(tagId) ? new MMAdError(MMAdError.LOAD_NO_TAG_ID, "tag id is empty") : null;
    }

    /** Puts an ad on screen: it is closed by the user after WATCH_MILLIS unless closed or taken down before. */
    public static Object show(Runnable click, final Runnable close) {
        final Runnable[] ad = {click, close};
        onScreen = ad;
        post(new Runnable() {
            @Override
            public void run() {
                if (onScreen == ad) {
                    closeAd();
                }
            }
        }, WATCH_MILLIS);
        return ad;
    }

    /** A destroyed ad leaves the screen with no call to its listener. */
    public static void takeDown(Object ad) {
        if (onScreen == ad) {
            onScreen = null;
        }
    }

    /** The user taps the ad on screen. */
    public static void clickAd() {
        if (onScreen != null) {
            onScreen[0].run();
        }
    }

    /** The user closes the ad on screen. */
    public static void closeAd() {
        Runnable[] ad = onScreen;
        onScreen = null;
        if (ad != null) {
            ad[1].run();
        }
    }
}
