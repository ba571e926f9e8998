/*
 * Runs the ad flows under Robolectric on one activity: interstitial, splash, rewarded video,
 * template ads and the mediation start-up. setUp routes every action the AdManager listener
 * reports into actions, so each test can check the exact order of callbacks. Work posted to the
 * main looper only runs when idle advances its clock. Each test therefore idles after a load or
 * show before asserting, and idles for StandInNetwork.WATCH_MILLIS where it waits for an ad to run
 * to its end.
 */
package ad.template.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.StandInNetwork;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.agent.base.core.AdResponse;
import ad.core.base.app.holder.AppHolder;
import ad.core.sdk.client.AdClient;
import ad.core.sdk.client.AdConfig;
import ad.core.sdk.client.AdManager;

@RunWith(RobolectricTestRunner.class)
public class MediationAdsTest {
    /**
     * Action codes in the order the listener got them; JUnit builds a new test instance per test
     * method, so each test starts with an empty list.
     */
    private final List<Integer> actions = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        AppHolder.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test replaces the manager's listener with one that writes to its own list.
        AdManager.getManager().setListener(new AdManager.Listener() {
            @Override
            public void onAdAction(AdClient client, int action) {
                actions.add(action);
            }
        });
        // Starts the mediation with an app id and no callback; idle(0) then runs whatever that
        // start posted to the main looper, before any test loads an ad.
        NativeAdView.getInstance().init("app-id", null);
        idle(0);
    }

    /**
     * Moves the main looper's clock on by millis and runs each task due by then; 0 runs only what
     * is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * An interstitial goes through load, show, click and watch. After WATCH_MILLIS it has reported
     * LOADED, SHOW, CLICK and RESULT in that order, with error code 0, and the helper holds no ad.
     */
    @Test
    public void interstitialLoadsShowsAndClosesWithResult() {
        ActivityLifecycleHelper interstitial = new ActivityLifecycleHelper();
        AdClient client = new AdClient("interstitial", "level", "slot");
        interstitial.loadAd(client);
        idle(0);
        assertTrue(client.isLoaded());
        interstitial.showAd(client, new AdConfig(activity));
        // Runs what the show posted before the click is simulated.
        idle(500);
        StandInNetwork.clickAd();
        idle(StandInNetwork.WATCH_MILLIS);
        assertEquals(List.of(AdClient.ACTION_LOADED, AdClient.ACTION_SHOW, AdClient.ACTION_CLICK,
                AdClient.ACTION_RESULT), actions);
        assertEquals(0, client.getErrorCode());
        assertEquals(0, interstitial.ads.size());
    }

    /**
     * Showing a client that was never loaded and loading one with an empty slot id each end in
     * RESULT alone, with no LOADED; the empty slot gives LOAD_NO_TAG_ID.
     */
    @Test
    public void interstitialShownUnloadedOrWithoutActivityFails() {
        ActivityLifecycleHelper interstitial = new ActivityLifecycleHelper();
        interstitial.showAd(new AdClient("interstitial", "level", "slot"), new AdConfig(activity));
        AdClient noSlot = new AdClient("interstitial", "level", "");
        interstitial.loadAd(noSlot);
        idle(0);
        assertEquals(List.of(AdClient.ACTION_RESULT, AdClient.ACTION_RESULT), actions);
        assertEquals(com.xiaomi.ad.mediation.MMAdError.LOAD_NO_TAG_ID, noSlot.getErrorCode());
        assertFalse(noSlot.isLoaded());
    }

    /**
     * The splash view is added to the activity's content frame at once, before the looper runs;
     * nothing else was put in that frame, so one child is the splash. It is removed after
     * WATCH_MILLIS, and currentSlotId still reads "slot".
     */
    @Test
    public void splashLaidOverTheActivityAndRemovedWhenDismissed() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ad.agent.core.base.AdItem request = new ad.agent.core.base.AdItem("splash", "start", "slot");
        AdItem.getInstance().init(request);
        assertEquals(1, content.getChildCount());
        idle(0);
        assertEquals(List.of(AdClient.ACTION_SHOW), actions);
        idle(StandInNetwork.WATCH_MILLIS);
        assertEquals(List.of(AdClient.ACTION_SHOW, AdClient.ACTION_RESULT), actions);
        assertEquals(0, request.getErrorCode());
        assertEquals(0, content.getChildCount());
        assertEquals("slot", AdItem.getInstance().currentSlotId);
    }

    @Test
    public void splashWithoutActivityFails() {
        // With the activity finished, init reports only RESULT, with a non-zero error code, and
        // never SHOW.
        activity.finish();
        ad.agent.core.base.AdItem request = new ad.agent.core.base.AdItem("splash", "start", "slot");
        AdItem.getInstance().init(request);
        assertEquals(List.of(AdClient.ACTION_RESULT), actions);
        assertTrue(request.getErrorCode() != 0);
    }

    /**
     * A video watched for WATCH_MILLIS reports LOADED, SHOW, RESULT with code 0, and the helper
     * keeps no ad.
     */
    @Test
    public void rewardedVideoWatchedToTheEndEndsWell() {
        AppInfoHelper video = new AppInfoHelper();
        ad.sdk.client.base.AdClient client = new ad.sdk.client.base.AdClient("video", "shop", "slot");
        video.loadRewardVideo(client);
        idle(0);
        video.showRewardAd(client, new ad.sdk.client.base.AdContext());
        idle(StandInNetwork.WATCH_MILLIS);
        assertEquals(List.of(AdClient.ACTION_LOADED, AdClient.ACTION_SHOW, AdClient.ACTION_RESULT), actions);
        assertEquals(0, client.getErrorCode());
        assertTrue(video.ads.isEmpty());
    }

    @Test
    public void rewardedVideoClosedEarlyGivesNoReward() {
        AppInfoHelper video = new AppInfoHelper();
        ad.sdk.client.base.AdClient client = new ad.sdk.client.base.AdClient("video", "shop", "slot");
        video.loadRewardVideo(client);
        idle(0);
        video.showRewardAd(client, new ad.sdk.client.base.AdContext());
        // Closing the video before WATCH_MILLIS passes ends in RESULT with ERROR_UNKNOWN and a
        // released client.
        StandInNetwork.closeAd();
        assertEquals(AdClient.ACTION_RESULT, (int) actions.get(actions.size() - 1));
        assertEquals(AdClient.ERROR_UNKNOWN, client.getErrorCode());
        assertTrue(client.released);
    }

    @Test
    public void mediationInitCallsBackOnEveryTryUntilItSucceeds() {
        // Clearing the singleton makes getInstance build a fresh one, so this test starts
        // uninitialised whatever setUp did; the one-element array lets the anonymous callback
        // count.
        NativeAdView.instance = null;
        final int[] calls = new int[1];
        NativeAdView.InitCallback callback = new NativeAdView.InitCallback() {
            @Override
            public void onSuccess() {
                calls[0]++;
            }
        };
        // An empty app id still calls onSuccess once but leaves the SDK uninitialised; the second
        // init with an id calls it again and succeeds, so calls goes from 1 to 2.
        NativeAdView.getInstance().init("", callback);
        idle(0);
        assertEquals(1, calls[0]);
        assertFalse(NativeAdView.getInstance().isInitialized());
        NativeAdView.getInstance().init("app-id", callback);
        idle(0);
        assertEquals(2, calls[0]);
        assertTrue(NativeAdView.getInstance().isInitialized());
    }

    /**
     * The template view lands in the given container after idle(0) and is removed after
     * WATCH_MILLIS, reporting SHOW then RESULT; with a null container the load ends with
     * ERROR_UNKNOWN.
     */
    @Test
    public void templateAdRendersIntoItsContainerAndEndsWhenDismissed() {
        FrameLayout container = new FrameLayout(activity);
        AdResponse response = new AdResponse("template", "menu", "slot");
        new TemplateAdLoader().load(response, container);
        idle(0);
        assertEquals(1, container.getChildCount());
        idle(StandInNetwork.WATCH_MILLIS);
        assertEquals(0, container.getChildCount());
        assertEquals(List.of(AdClient.ACTION_SHOW, AdClient.ACTION_RESULT), actions);
        assertTrue(response.released);
        AdResponse noContainer = new AdResponse("template", "menu", "slot");
        new TemplateAdLoader().load(noContainer, null);
        idle(0);
        assertEquals(AdClient.ERROR_UNKNOWN, noContainer.getErrorCode());
    }
}
