/*
 * Tests AnalyticsHub, which passes analytics calls to plugin classes registered by name, to
 * MobclickAgent and to EventReporter. The last two record each call as a string in their received
 * lists. Plugins are added through the private registerPlugin before init. The tests then check
 * custom events, level and payment calls, the first-launch event, a capped value on prefixed
 * events, and the shared hub started by the application.
 */
package com.sv.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mgvygk.EventReporter;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import app.cache.ip.city.AdManager.SdkInitializer;
import app.sdk.bridge.SurveyBridge;
import app.cache.ip.city.util.PrefsStore;
import app.config.config.common.common.StringDecoder;
import app.config.config.common.common.StringDecoder2;
import app.core.core.PluginListener;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubTest {
    private Context context;
    private AnalyticsHub hub;

    /** The plugin classes come from config XML whose tag is a hidden string; loading starts from the class name. */
    private static void register(AnalyticsHub hub, String className, Context context) throws Exception {
        Method register = AnalyticsHub.class.getDeclaredMethod("registerPlugin", String.class, Context.class);
        register.setAccessible(true);
        register.invoke(hub, className, context);
    }

    /**
     * Reads the private plugins list by reflection to count which registrations were kept.
     */
    private static List<PluginListener> plugins(AnalyticsHub hub) throws Exception {
        java.lang.reflect.Field field = AnalyticsHub.class.getDeclaredField("plugins");
        field.setAccessible(true);
        @SuppressWarnings("unchecked") List<PluginListener> list = (List<PluginListener>) field.get(hub);
        return list;
    }

    /**
     * The newest call recorded by MobclickAgent, read right after each hub call.
     */
    private static String last() {
        return MobclickAgent.received.get(MobclickAgent.received.size() - 1);
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        hub = new AnalyticsHub();
        register(hub, "com.talmetec.bridge.UmengAdapter", context);
        register(hub, "com.talmetec.AnalyticsBridge", context);
        // Three names are registered, but customEventReachesEveryPluginAndUmengWithItsParameters
        // expects two plugins, so the java.lang.String entry is not kept.
        register(hub, "java.lang.String", context);
        hub.init(context);
    }

    @Test
    public void customEventReachesEveryPluginAndUmengWithItsParameters() throws Exception {
        assertEquals(2, plugins(hub).size());
        HashMap<String, String> params = new HashMap<>();
        params.put("coins", "30");
        hub.event(context, "shop_open", params);
        // The event name and the parameter map are both passed to onEventObject.
        assertTrue(last(), last().startsWith("onEventObject [shop_open, {"));
        assertTrue(last(), last().contains("coins=30"));
        // and, as a key behaviour, to the event reporter
        assertEquals("reportEvent shop_open {coins=30}", EventReporter.received.get(EventReporter.received.size() - 1));
    }

    @Test
    public void levelsGoToTheGameAgent() {
        // Only the level id reaches the agent; the "win" and "lost" reasons given to finishLevel
        // and failLevel do not appear in the recorded calls.
        hub.startLevel("3");
        assertEquals("startLevel [3]", last());
        hub.finishLevel("3", "win");
        assertEquals("finishLevel [3]", last());
        hub.failLevel("4", "lost");
        assertEquals("failLevel [4]", last());
    }

    @Test
    public void payTypeIsMappedIntoUmengRange() {
        // The pay type is changed on the way through: 5 becomes 25, 120 becomes 70 and 200 is
        // replaced by 1, while the other arguments pass unchanged.
        hub.pay(6.0, 60.0, 5);
        assertEquals("pay [6.0, 60.0, 25]", last());
        hub.pay(6.0, "sword", 1, 60.0, 120);
        assertEquals("pay [6.0, sword, 1, 60.0, 70]", last());
        hub.pay(6.0, 60.0, 200);
        assertEquals("pay [6.0, 60.0, 1]", last());
    }

    @Test
    public void firstLaunchEventIsFiredOnlyWhileNoLaunchIsStored() throws Exception {
        String firstLaunch = "onEventObject [" + StringDecoder.decode(new byte[]{}, 40) + ",";
        // Earlier firings are counted first, because MobclickAgent.received is shared and may
        // already hold entries.
        int before = count(firstLaunch);
        // Two fresh hubs are initialised, the first with 0 stored under the launch key and the
        // second with 1; only the first fires the event.
        for (int stored = 0; stored < 2; stored++) {
            PrefsStore.putInt(StringDecoder.decode(new byte[]{}, 159), stored);
            AnalyticsHub next = new AnalyticsHub();
            register(next, "com.talmetec.bridge.UmengAdapter", context);
            next.init(context);
        }
        assertEquals(before + 1, count(firstLaunch));
    }

    /**
     * Counts the recorded calls whose text starts with the prefix.
     */
    private static int count(String prefix) {
        int n = 0;
        for (String entry : MobclickAgent.received) {
            if (entry.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void prefixedEventCountIsCappedAt40() {
        String prefixed = StringDecoder.decode(new byte[]{}, 108) + "_stage";
        // totalOpenCount on the shared SdkInitializer supplies a value to prefixed events.
        SdkInitializer.instance().totalOpenCount = 5;
        hub.event(context, prefixed);
        // At 5 the value is passed through unchanged.
        assertTrue(last(), last().contains(StringDecoder.decode(new byte[]{}, 37) + "=5"));

        SdkInitializer.instance().totalOpenCount = 41;
        // At 41 the value is capped to 40, and one more fixed key and value are added.
        hub.event(context, prefixed);
        assertTrue(last(), last().contains(StringDecoder.decode(new byte[]{}, 179) + "=40"));
        assertTrue(last(), last().contains(StringDecoder.decode(new byte[]{}, 142) + "=" + StringDecoder2.decode(new byte[]{}, 64)));
    }

    @Test
    public void theBridgesCustomEventReachesTheSharedHubAtStart() throws Exception {
        // the application start has already handed attach, create and init to the shared hub
        java.lang.reflect.Field initialized = AnalyticsHub.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // initialized is private, so reflection reads it on the shared instance to confirm that
        // start-up already ran init.
        assertTrue(initialized.getBoolean(AnalyticsHub.getInstance()));

        HashMap<String, String> params = new HashMap<>();
        params.put("from", "unity");
        // The bridge's custom event goes through the shared hub, so it reaches EventReporter
        // without this test initialising anything.
        SurveyBridge.getInstance().TJCustomEvent("level_start", params);
        assertEquals("reportEvent level_start {from=unity}", EventReporter.received.get(EventReporter.received.size() - 1));
    }
}
