/*
 * Tests AdChoice.loadByPriority, which chooses one ad kind from markers found in Build.TAGS. When
 * the banner marker is present it wins over the interstitial marker. An interstitial is created,
 * then shown and released after a delay. With neither marker, the native fallback starts
 * SplashAdActivity. setUp clears the three ad fields on AdManager.instance and sets the slot ids
 * and app id, so each test starts with no ad object held.
 */
package app.core.config.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;

import com.daldavel.SplashAdActivity;
import com.xiaomi.ad.mediation.StandInNetwork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import ad.core.base.app.holder.AppHolder;
import ad.core.sdk.client.AdClient;
import app.core.config.settings.ads.AdManager;
import app.core.platform.provider.state.AdSlots;

@RunWith(RobolectricTestRunner.class)
public class AdChoiceTest {
    // The device tags hold the hidden markers of ready ad kinds (placeholders here).
    private static final String BANNER_READY = "StringCodec.decode#13";
    private static final String INTERSTITIAL_READY = "StringCodec.decode#50";
    private Activity activity;

    @Before
    public void setUp() {
        AppHolder.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AdManager.instance keeps its fields between tests in the same JVM, so all three are
        // reset to null; the assertNull checks below depend on this.
        AdManager.instance.interstitial = null;
        AdManager.instance.banner = null;
        AdManager.instance.nativeAd = null;
        AdSlots.interstitialAd = "inter-slot";
        AdSlots.bannerAd = "banner-slot";
        ad.core.sdk.client.AdManager.getManager().appId = "app-id";
    }

    @Test
    public void readyInterstitialIsLoadedAndShown() {
        // Build.TAGS is a static final platform field, so it is replaced through ReflectionHelpers
        // before loadByPriority reads it.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", INTERSTITIAL_READY);
        AdChoice.getInstance().loadByPriority();
        AdClient interstitial = AdManager.instance.interstitial;
        assertNotNull(interstitial);
        assertNull(AdManager.instance.banner);
        // The main looper is advanced past 500 ms plus StandInNetwork.WATCH_MILLIS, so the delayed
        // show and release steps run before the error code and the released flag are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500 + StandInNetwork.WATCH_MILLIS));
        assertEquals(0, interstitial.getErrorCode());
        assertEquals(true, interstitial.released);
    }

    @Test
    public void readyBannerGoesBeforeTheInterstitial() {
        // Both markers are present, and only the banner is created. It uses the banner slot id set
        // in setUp and is marked shown, so the interstitial branch is never reached.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", BANNER_READY + INTERSTITIAL_READY);
        AdChoice.getInstance().loadByPriority();
        assertEquals("banner-slot", AdManager.instance.banner.getSlotId());
        assertTrue(AdManager.instance.banner.shown);
        assertNull(AdManager.instance.interstitial);
    }

    @Test
    public void nativeAdIsTheFallback() {
        // This tag string contains neither marker, so loadByPriority takes the native fallback.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
        AdChoice.getInstance().loadByPriority();
        assertNull(AdManager.instance.interstitial);
        // The fallback posts its work to the main looper, so the looper is idled before the next
        // started activity is read from the activity built in setUp.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashAdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
