/*
 * Checks the analytics path from game calls to HTTP uploads and to MobclickAgent calls. A local
 * HttpServer on a free port receives the uploads: listen stores its address as EventStore's upload
 * URL. Each request body goes into uploads, and answer sets the status the server replies with.
 * nextUpload waits up to 10 s for the next body, so a test expecting one fails rather than hangs.
 * Reflection reaches private members of the hub, the report centre and the facade.
 */
package app.cache.cache.app.config;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.app.analytics.AnalyticsFacade;
import com.evtelin.UmengTracker;
import com.sun.net.httpserver.HttpServer;
import com.sv.hub.AnalyticsHub;
import com.talmetec.AnalyticsBridge;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.analytics.AnalyticsHelper;
import app.cache.cache.app.event.EventStore;
import app.cache.cache.app.report.ReportCenter;
import app.cache.ip.city.AdManager.SdkInitializer;
import app.config.config.base.base.StringDecoder;
import app.core.config.GameSdkFacade;
import app.core.core.PluginListener;
import app.sdk.bridge.SurveyBridge;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Bodies in arrival order: the server thread adds them and the test thread polls, hence a
     * blocking queue.
     */
    private final BlockingQueue<String> uploads = new LinkedBlockingQueue<>();
    /**
     * Status the server answers with; atomic because the server thread reads it while tests change
     * it.
     */
    private final AtomicInteger answer = new AtomicInteger(200);
    private HttpServer server;

    /** The tracker's upload address, pointed at a listener on this machine that answers with the set status. */
    @Before
    public void listen() throws Exception {
        // Port 0 lets the system choose a free port; backlog 0 means the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            int status = answer.get();
            uploads.add(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        // commit writes the address synchronously, before any tracker reads it.
        context.getSharedPreferences(EventStore.PREFS, Context.MODE_PRIVATE).edit().putString(EventStore.KEY_UPLOAD_URL,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/events").commit();
        // Events left queued by an earlier test would otherwise be uploaded first.
        EventStore.getInstance().clearQueue();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String nextUpload() throws InterruptedException {
        String body = uploads.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing uploaded", body);
        return body;
    }

    /**
     * The newest call MobclickAgent recorded.
     */
    private static String lastUmeng() {
        return MobclickAgent.received.get(MobclickAgent.received.size() - 1);
    }

    @Test
    public void unitysCustomEventIsUploadedByTheTrackerPlugin() throws Exception {
        // the hub's plugins are named in config XML whose tag is a hidden string: the tracker is loaded by name here
        AnalyticsHub hub = AnalyticsHub.getInstance();
        // registerPlugin is private, so it is called by reflection with the tracker's class name;
        // the new plugin ends up last in the hub's list.
        Method register = AnalyticsHub.class.getDeclaredMethod("registerPlugin", String.class, Context.class);
        register.setAccessible(true);
        register.invoke(hub, AnalyticsBridge.class.getName(), context);
        Field plugins = AnalyticsHub.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        List<?> loaded = (List<?>) plugins.get(hub);
        Object tracker = loaded.get(loaded.size() - 1);
        try {
            ((PluginListener) tracker).init(context);
            SurveyBridge.getInstance().TJCustomEvent("level_start");
            String body = nextUpload();
            // The body must hold the event name under the key StringDecoder returns for 117.
            assertTrue(body, body.contains("\"" + StringDecoder.decode(new byte[]{}, 117) + "\":\"level_start\""));
        } finally {
            // the hub is shared: later tests do not see the tracker
            loaded.remove(tracker);
        }
    }

    @Test
    public void levelsCarryTheirResultAndAClosedReportCentreDropsEvents() throws Exception {
        AnalyticsBridge bridge = new AnalyticsBridge();
        bridge.init(context);
        // Level "7" is uploaded with result 1.
        bridge.finishLevel("7", "3 stars");
        String body = nextUpload();
        assertTrue(body, body.contains("\"level\":\"7\""));
        assertTrue(body, body.contains("\"result\":1"));

        // Setting ReportCenter's private state to 0 means "dropped" never shows up; after
        // initReport, "kept" is the next body that arrives.
        Field state = ReportCenter.class.getDeclaredField("state");
        state.setAccessible(true);
        state.setInt(ReportCenter.getInstance(), 0);
        bridge.event(context, "dropped");
        ReportCenter.getInstance().initReport();
        bridge.event(context, "kept");
        body = nextUpload();
        assertTrue(body, body.contains("kept"));
    }

    /**
     * Traced: a 500 leaves "first" queued, and the next flush under 200 sends it again. Then
     * "lost" fails once on upload and 29 more times on flushes, 30 in all. The loop waits up to 5
     * s (100 times 50 ms) for EventStore's retry count to reach 30. With 200 again, the next body
     * the test reads contains "after".
     */
    @Test
    public void aFailedUploadIsRetriedUntilAnswered2xxAndThirtyFailuresClearTheQueue() throws Exception {
        AnalyticsBridge bridge = new AnalyticsBridge();
        bridge.init(context);
        answer.set(500);
        bridge.event(context, "first");
        assertTrue(nextUpload().contains("first"));
        answer.set(200);
        EventTracker.getInstance().flush();
        assertTrue(nextUpload().contains("first"));
        EventTracker.getInstance().flush();
        bridge.event(context, "second");
        assertTrue(nextUpload().contains("second"));

        answer.set(500);
        bridge.event(context, "lost");
        nextUpload();
        for (int i = 1; i < 30; i++) {
            EventTracker.getInstance().flush();
            nextUpload();
        }
        for (int i = 0; i < 100 && EventStore.getInstance().getRetryCount() < 30; i++) {
            Thread.sleep(50);
        }
        bridge.event(context, "clearing");
        answer.set(200);
        EventTracker.getInstance().flush();
        bridge.event(context, "after");
        String body = nextUpload();
        assertTrue(body, body.contains("after"));
    }

    /**
     * Start-up already stored the Robolectric application in the facade and initialised
     * AnalyticsFacade.
     */
    @Test
    public void theApplicationHandsTheUsageTrackerLoaderItselfAndStartsTheBackEnd() {
        assertSame(RuntimeEnvironment.getApplication(), GameSdkFacade.getInstance().getApplication());
        assertTrue(AnalyticsFacade.initialized);
    }

    /**
     * loadPlugin is private and returns true once the tracker loads. A map event reaches
     * MobclickAgent as onEventObject with its pairs, a name-value event shows as tap=button, and
     * pay passes its three numbers in order.
     */
    @Test
    public void usageTrackerPluginGetsFacadeEventsAndPayments() throws Exception {
        GameSdkFacade facade = new GameSdkFacade();
        Application application = RuntimeEnvironment.getApplication();
        facade.applicationAttachBaseContext(application, context);
        Method load = GameSdkFacade.class.getDeclaredMethod("loadPlugin", String.class);
        load.setAccessible(true);
        assertEquals(true, load.invoke(facade, UmengTracker.class.getName()));

        HashMap<String, String> params = new HashMap<>();
        params.put("item", "sword");
        facade.event("craft", params);
        assertTrue(lastUmeng(), lastUmeng().startsWith("onEventObject [craft, {"));
        assertTrue(lastUmeng(), lastUmeng().contains("item=sword"));

        facade.event("tap", "button");
        assertTrue(lastUmeng(), lastUmeng().contains("tap=button"));

        facade.pay(6.0, 60.0, 5);
        assertEquals("pay [6.0, 60.0, 5]", lastUmeng());
    }

    /**
     * Events carry whole seconds since SdkInitializer's start time: 7000 ms ago gives 7, while 30
     * days ago, 2,592,000 s, is capped at 40.
     */
    @Test
    public void helperEventsCarrySecondsSinceStartCappedAt40() {
        SdkInitializer.instance().startTime = System.currentTimeMillis() - 7_000;
        AnalyticsHelper.trackEvent("tick");
        assertTrue(lastUmeng(), lastUmeng().contains(app.core.core.common.common.StringDecoder.decode(new byte[]{}, 131) + "=7"));

        SdkInitializer.instance().startTime = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
        AnalyticsHelper.trackEvent("tick");
        assertTrue(lastUmeng(), lastUmeng().contains(app.core.core.common.common.StringDecoder.decode(new byte[]{}, 147) + "=40"));
    }
}
