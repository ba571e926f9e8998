package app.cache.cache.app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.evtelin.UmengTracker;
import com.talmetec.AnalyticsBridge;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import app.analytics.AnalyticsHelper;
import app.cache.cache.app.event.EventStore;
import app.cache.cache.app.report.ReportCenter;
import app.cache.ip.city.AdManager.SdkInitializer;
import app.config.config.base.base.StringDecoder;
import app.core.config.GameSdkFacade;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String[] lastQueued() {
        List<String[]> queue = EventStore.getInstance().getQueue();
        return queue.get(queue.size() - 1);
    }

    private static String lastUmeng() {
        return MobclickAgent.received.get(MobclickAgent.received.size() - 1);
    }

    @Test
    public void pluginEventsAndLevelsReachTheUploadQueueWithCommonParameters() throws Exception {
        AnalyticsBridge bridge = new AnalyticsBridge();
        bridge.init(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("gold", "12");
        bridge.event(context, "open_bag", params);
        assertEquals("open_bag", lastQueued()[0]);
        assertTrue(lastQueued()[1], lastQueued()[1].contains("\"gold\":\"12\""));
        assertTrue(lastQueued()[1], lastQueued()[1].contains(StringDecoder.decode(new byte[]{}, 117)));

        bridge.finishLevel("7", "3 stars");
        assertEquals(StringDecoder.decode(new byte[]{}, 179), lastQueued()[0]);
        assertTrue(lastQueued()[1], lastQueued()[1].contains("\"level\":\"7\""));
        assertTrue(lastQueued()[1], lastQueued()[1].contains("\"result\":1"));

        // while the report centre is closed every event is dropped
        Field state = ReportCenter.class.getDeclaredField("state");
        state.setAccessible(true);
        state.setInt(ReportCenter.getInstance(), 0);
        int queued = EventStore.getInstance().getQueue().size();
        bridge.event(context, "dropped", params);
        assertEquals(queued, EventStore.getInstance().getQueue().size());
        ReportCenter.getInstance().initReport();

        // after 30 failed uploads the queue is cleared
        for (int i = 0; i < 30; i++) {
            ReportCenter.getInstance().flushAll();
        }
        bridge.event(context, "after_retries", params);
        assertEquals(0, EventStore.getInstance().getQueue().size());
    }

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
