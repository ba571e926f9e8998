/*
 * Robolectric tests of the ad calls Unity makes on UnityBridgeActivity and of its app download
 * dialog. Before each test, recorded Unity messages are cleared and the static StandInNetwork and
 * NativeAdView state is reset, so the new activity's startup initialises ads again. StandInNetwork
 * fires clicks and closes on demand, and WATCH_MILLIS of main-looper time lets a shown ad run to
 * its end. lastTo picks the payload of the newest message sent to a given Unity method, and
 * resultError reads the errorCode from the newest result record.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.daldavel.SplashAdActivity;
import com.fy.bzwzl.mi.R;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInNetwork;
import com.zenbevio.sdk.bridge.UnityBridgeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import ad.core.sdk.client.AdManager;
import ads.agent.base.NativeAdProxy;
import gamesdk.common.text.codec.strings.StringDecoder2;
import gamesdk.platform.ad.nativead.NativeAdData;

/**
 * Unity opens ads through the bridge of the started app; their clicks and results come back to Unity. The app
 * download offered through the bridge runs from its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsStartTest {
    // Unity's methods are hidden strings (placeholders here): the ad result record, the ad click.
    private static final String RESULT = "StringDecoder.decode#5";
    private static final String CLICKED = "StringDecoder2.decode#51";
    // ... an ad's start, the message ad result, the splash result
    private static final String STARTED = "StringDecoder2.client#31";
    private static final String MESSAGE_RESULT = "StringDecoder2.client#19";
    private static final String SPLASH_RESULT = "StringDecoder.decode#15";
    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity unity;

    @Before
    public void start() {
        // Cleared before setup, so startup messages remain recorded; lastTo filters by method
        // name, so they only count if they go to the same method.
        UnityPlayer.messages.clear();
        // the started app initialises the ad SDK itself, with its app id setting
        StandInNetwork.initialized = false;
        ad.template.listener.NativeAdView.instance = null;
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        unity = controller.get();
    }

    @After
    public void destroy() {
        controller.pause().stop().destroy();
    }

    private static void watch(long millis) {
        // Advances the looper clock by millis and runs every task that falls due; watch(0) runs
        // only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String lastTo(String method) {
        // Scans every record and keeps the last one whose method (index 1) matches, giving the
        // newest payload; the result is null if that method was never called.
        String payload = null;
        for (String[] m : UnityPlayer.messages) {
            if (m[1].equals(method)) {
                payload = m[2];
            }
        }
        return payload;
    }

    private static int resultError() throws Exception {
        // With no result message, JSONObject receives null and the call throws, so use this only
        // after a result is expected.
        return new JSONObject(lastTo(RESULT)).getInt("errorCode");
    }

    @Test
    public void interstitialShownAndClosedReachesUnityAsSuccess() throws Exception {
        unity.openAd("interstitial");
        // 500 ms lets the interstitial load and show before the click, and the following
        // WATCH_MILLIS runs it through to its close, reported with errorCode 0.
        watch(500);
        StandInNetwork.clickAd();
        watch(StandInNetwork.WATCH_MILLIS);
        assertEquals("interstitial", lastTo(CLICKED));
        assertEquals(0, resultError());
        assertEquals("interstitial", new JSONObject(lastTo(RESULT)).getString("placementName"));
    }

    @Test
    public void rewardedVideoClosedEarlyReachesUnityAsFailure() throws Exception {
        unity.openAd("video_gold");
        watch(0);
        // Closing right after the show fails the reward with a nonzero error, while a second video
        // left to play for WATCH_MILLIS succeeds.
        StandInNetwork.closeAd();
        assertTrue(resultError() != 0);
        unity.openAd("video_gold");
        watch(StandInNetwork.WATCH_MILLIS);
        assertEquals(0, resultError());
    }

    @Test
    public void splashShownThenDismissedReachesUnity() throws Exception {
        unity.openAd("splash");
        watch(0);
        // Once the splash shows, the start payload begins with "true" and ends with the placement,
        // and no splash result exists yet.
        assertTrue(lastTo(STARTED).startsWith("true") && lastTo(STARTED).endsWith("splash"));
        assertNull(lastTo(SPLASH_RESULT));
        watch(StandInNetwork.WATCH_MILLIS);
        assertEquals(0, resultError());
        // The splash result begins with the placement and ends with the same text as the latest
        // result record.
        assertTrue(lastTo(SPLASH_RESULT).startsWith("splash") && lastTo(SPLASH_RESULT).endsWith(lastTo(RESULT)));
    }

    @Test
    public void messageAdEndsWithItsResult() throws Exception {
        // The second argument is the placement reported back in the message ad's result.
        unity.showMsgAD("gift", "msg_back");
        watch(0);
        assertNull(lastTo(MESSAGE_RESULT));
        watch(StandInNetwork.WATCH_MILLIS);
        JSONObject result = new JSONObject(lastTo(MESSAGE_RESULT));
        assertEquals("msg_back", result.getString("placementName"));
        assertEquals(0, result.getInt("errorCode"));
    }

    @Test
    public void nativeAdOpensItsScreenWithWhatTheNetworkAnswered() throws Exception {
        // Activities already queued by startup are discarded, so getNextStartedActivity returns
        // the one opened by this call.
        shadowOf(unity).clearNextStartedActivities();
        unity.openYsAd("native_home", 1, 3000, 400, 300);
        watch(0);
        Intent screen = shadowOf(unity).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), screen.getComponent().getClassName());
        NativeAdData ad = (NativeAdData) NativeAdProxy.getInstance().getNativeDataById(
                screen.getIntExtra(StringDecoder2.decode(new byte[]{}, 229), -1));
        // The native data is looked up by the id passed in the intent extra; its title comes from
        // the network's answer, so it differs from the placement name.
        assertNotEquals("native_home", ad.title);
        assertNotNull(ad.image);
        // An empty placement opens no screen and reports LOAD_NO_TAG_ID as its error.
        unity.openYsAd("", 1, 3000, 400, 300);
        watch(0);
        assertNull(shadowOf(unity).getNextStartedActivity());
        assertEquals(MMAdError.LOAD_NO_TAG_ID, resultError());
    }

    @Test
    public void adIsReadyOnceLoadedUntilShown() {
        unity.openAd("interstitial");
        watch(0);
        // The interstitial is ready once it has loaded, a kind that was never opened is not, and
        // after 500 ms it has been shown and is no longer ready.
        assertTrue(unity.isAdReady("interstitial"));
        assertFalse(unity.isAdReady("video"));
        watch(500);
        assertFalse(unity.isAdReady("interstitial"));
    }

    @Test
    public void placeOfNoKindFails() throws Exception {
        unity.openAd("nosuchplace");
        watch(0);
        // An unknown placement still gets a result naming it, with a nonzero error, and no start
        // message.
        assertEquals("nosuchplace", new JSONObject(lastTo(RESULT)).getString("placementName"));
        assertTrue(resultError() != 0);
        assertNull(lastTo(STARTED));
    }

    @Test
    public void closedVideoAndMessageAdLeaveTheScreenWithNoResult() {
        ViewGroup content = unity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        unity.openAd("video_gold");
        unity.showMsgAD("gift", "msg_back");
        watch(0);
        // The content view has gained exactly one child while the video and the message ad are
        // open.
        assertEquals(views + 1, content.getChildCount());
        unity.closeAd("video");
        unity.closeMSGAD("msg_back");
        watch(0);
        // After closing both from Unity, the looper runs past WATCH_MILLIS; the added view is
        // gone, and no result is sent for either ad.
        watch(StandInNetwork.WATCH_MILLIS);
        assertEquals(views, content.getChildCount());
        assertNull(lastTo(RESULT));
        assertNull(lastTo(MESSAGE_RESULT));
    }

    @Test
    public void bannerAtAPlaceIsSizedAndClosedFromUnity() {
        // Opened at a given position: the banner reports height 200 and left 10, and after closeAd
        // its height drops to 0.
        unity.openAd("banner", 0, 10, 20, 200);
        watch(0);
        assertEquals(200, unity.getBannerHeight("banner"));
        assertEquals("10", unity.getAdPositionParam("banner", ads.banner.widget.core.AdContext.LEFT));
        unity.closeAd("banner");
        watch(0);
        assertEquals(0, unity.getBannerHeight("banner"));
    }

    @Test
    public void appDownloadedFromTheDialogMovesTheBarAndClosesIt() throws Exception {
        byte[] app = new byte[100000];
        // Port 0 lets the system pick a free port; the handler serves 100000 bytes with a matching
        // content length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, app.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(app);
            }
        });
        server.start();
        try {
            unity.downloadApp("http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The left button starts the download, which runs off the main thread.
            dialog.findViewById(R.id.tv_left_btn).performClick();
            // Polls for up to 10 seconds of real time, sleeping 10 ms between rounds and running
            // the main looper each time so that progress and close posts from the download are
            // handled.
            for (long end = System.currentTimeMillis() + 10000; dialog.isShowing() && System.currentTimeMillis() < end; Thread.sleep(10)) {
                watch(0);
            }
            assertFalse(dialog.isShowing());
            assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.tv_bar)).getProgress());
            // The file is saved in the external downloads directory under the last path segment of
            // the URL, then opened through an activity whose data is that file's URI.
            File file = new File(unity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game.apk");
            assertEquals(app.length, file.length());
            assertEquals(Uri.fromFile(file), shadowOf(unity).getNextStartedActivity().getData());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void bannerWithoutAPlaceLiesAtTheScreenBottomShowingTheNetworksAd() throws Exception {
        unity.openAutoPos("top_banner");
        watch(0);
        int screenHeight = unity.getResources().getDisplayMetrics().heightPixels;
        int height = unity.getBannerHeight("top_banner");
        // With no placement, the banner is 50 dp high, rounded to pixels: at density 2.0 that is
        // 100 px.
        assertEquals(Math.round(50 * unity.getResources().getDisplayMetrics().density), height);
        // Its top is the screen height minus its height, so it sits at the bottom; for example,
        // 800 - 50 gives "750".
        assertEquals(String.valueOf(screenHeight - height), unity.getAdPositionParam("top_banner", ads.banner.widget.core.AdContext.TOP));
        // The banner's container holds one child, the ad view from the network.
        assertEquals(1, ((android.view.ViewGroup) AdManager.getManager().banner.findViewById(R.id.njb)).getChildCount());
        StandInNetwork.clickAd();
        assertEquals("top_banner", lastTo(CLICKED));
        watch(StandInNetwork.WATCH_MILLIS);
        assertEquals(0, resultError());
        assertEquals(0, unity.getBannerHeight("top_banner"));
    }

    @Test
    public void bannerTakesItsPlacementsSizeFromTheAdConfig() {
        // A config built in code whose placement gives width 240, height 80 and top 30, with no
        // left value.
        sdk.core.settings.config.loader.AdConfig config = new sdk.core.settings.config.loader.AdConfig();
        sdk.core.settings.config.loader.AdConfig.Placement place = new sdk.core.settings.config.loader.AdConfig.Placement();
        place.id = "shop_banner";
        place.params.put(ads.banner.widget.core.AdContext.WIDTH, "240");
        place.params.put(ads.banner.widget.core.AdContext.HEIGHT, "80");
        place.params.put(ads.banner.widget.core.AdContext.TOP, "30");
        config.placements.add(place);
        AdManager.getManager().config = config;
        try {
            unity.openAd("shop_banner");
            watch(0);
            assertEquals(80, unity.getBannerHeight("shop_banner"));
            assertEquals("30", unity.getAdPositionParam("shop_banner", ads.banner.widget.core.AdContext.TOP));
            // Left is not set in the placement, so it reads as "0".
            assertEquals("0", unity.getAdPositionParam("shop_banner", ads.banner.widget.core.AdContext.LEFT));
        } finally {
            // Reset in finally so the shared manager carries no config into other tests.
            AdManager.getManager().config = null;
        }
    }
}
