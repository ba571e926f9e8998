/*
 * Robolectric tests that run UnityBridgeActivity through its lifecycle and check what it sends to
 * Unity, read from the records in UnityPlayer.messages, where index 2 of each record is the
 * payload. Most tests build the activity with start, which clears the recorded messages after
 * setup so that only messages caused by the test remain. The inputs are calls on the activity and
 * BridgeEvents posted to the default EventBus. idle runs queued main-looper work so asynchronous
 * answers arrive before the assertions, and destroy resets BillingService's static test answer and
 * tears the activity down.
 */
package com.zenbevio.sdk.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.sdk.bridge.BridgeEvent;
import app.sdk.bridge.SurveyBridge;
import app.sdk.core.common.config.ConfigStore;
import billing.BillingService;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeActivityTest {
    private ActivityController<UnityBridgeActivity> controller;

    @After
    public void destroy() {
        // BillingService's answer is static, so a paid answer set by one test would otherwise
        // carry into the next.
        BillingService.answerForTest(BillingService.UNPAID);
        if (controller != null) {
            // Pause, stop, destroy is the legal order down from the resumed state that setup
            // leaves the activity in.
            controller.pause().stop().destroy();
        }
    }

    private UnityBridgeActivity start(Intent intent) {
        // setup drives the activity to resumed; a null intent is accepted, and Robolectric then
        // supplies a default one.
        controller = Robolectric.buildActivity(UnityBridgeActivity.class, intent).setup();
        // Cleared after setup so that messages sent during startup never become the lastPayload of
        // a test.
        UnityPlayer.messages.clear();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastPayload() {
        // Takes the third element of the newest record; with no record at all, get throws
        // IndexOutOfBoundsException rather than returning null.
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[2];
    }

    @Test
    public void applicationStartRunsTheModulesAttachThenCreate() {
        // No activity is built here, so the log lines read under this tag come only from
        // application startup in the Robolectric run.
        String tag = gamesdk.common.text.codec.strings.StringDecoder2.decode(new byte[]{}, 235);
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logged.add(item.msg);
        }
        int attached = logged.indexOf(gamesdk.common.text.codec.strings.StringDecoder2.decode(new byte[]{}, 125));
        int created = logged.indexOf(gamesdk.common.text.codec.strings.StringDecoder.decode(new byte[]{}, 186));
        // indexOf gives -1 when a line is missing, so this fails both when either line is absent
        // and when the order is reversed.
        assertTrue(attached >= 0 && created > attached);
    }

    @Test
    public void keysAreRefusedWhilePausedAndBack600msAfterResume() {
        UnityBridgeActivity activity = start(null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The state is checked first so that the following pause is a real transition out of
        // RESUMED.
        assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
        controller.pause();
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        controller.resume();
        // Directly after resume, keys are still refused; only once 600 ms of looper time has
        // passed, and the delayed work has run, does onKeyDown return true.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    }

    @Test
    public void bridgeEventReachesUnityThroughItsCodesCallback() {
        start(null);
        // Code 22 carries two strings; the payload begins with the first and ends with the second,
        // and the test does not fix what joins them.
        EventBus.getDefault().post(new BridgeEvent(22, "account", "public"));
        assertTrue(lastPayload().startsWith("account") && lastPayload().endsWith("public"));
        // 10 has no callback: nothing reaches Unity.
        int sent = UnityPlayer.messages.size();
        // The count is compared instead of the payload because code 10 produces no message at all.
        EventBus.getDefault().post(new BridgeEvent(10, "x"));
        assertEquals(sent, UnityPlayer.messages.size());
    }

    @Test
    public void unpaidOrderReachesUnityAndIsNotKeptAsLost() {
        UnityBridgeActivity activity = start(null);
        // With the default UNPAID answer, each entry in BillingService.orders has the form
        // "orderId:order", so split(":")[0] is the id that Unity receives at the end of the
        // payload.
        activity.orderPay(3);
        idle();
        assertTrue(lastPayload().endsWith(BillingService.orders.get(BillingService.orders.size() - 1).split(":")[0]));
        // An unpaid order never enters the lost-pay list, so GetPayList is empty.
        assertEquals(0, activity.GetPayList().length);
    }

    @Test
    public void ordersGivenAsAMapOrTextReachBillingAsGivenAndPayIsNotReady() throws Exception {
        UnityBridgeActivity activity = start(null);
        HashMap<String, String> order = new HashMap<>();
        order.put("sku", "gem_60");
        activity.orderPay(order);
        idle();
        // A map order reaches billing as the map's toString, for example ":{sku=gem_60}", while a
        // text order is passed through verbatim.
        assertTrue(BillingService.orders.get(BillingService.orders.size() - 1).endsWith(":" + order));
        activity.orderPay("{\"sku\":\"gem_6\"}");
        idle();
        assertTrue(BillingService.orders.get(BillingService.orders.size() - 1).endsWith(":{\"sku\":\"gem_6\"}"));
        assertTrue(lastPayload().endsWith(BillingService.orders.get(BillingService.orders.size() - 1).split(":")[0]));
        // isPayReady stays false even after both orders went through.
        assertFalse(activity.isPayReady());
    }

    @Test
    public void paidOrdersFillTheLostOrderListsUntilUnityClearsThem() {
        UnityBridgeActivity activity = start(null);
        // Sets a paid answer for the next order; destroy sets it back to UNPAID.
        BillingService.answerForTest(StringDecoder2.decode(new byte[]{}, 81));
        activity.orderPay(7, 1);
        idle();
        String orderId = BillingService.orders.get(BillingService.orders.size() - 1).split(":")[0];
        // The first argument, 7, is the value that appears in the pay list, and the trade id and
        // trade info entries both begin with the order id.
        assertArrayEquals(new int[]{7}, activity.GetPayList());
        assertTrue(activity.GetLostTradeIdList()[0].startsWith(orderId));
        assertTrue(activity.GetLostTradeInfoList()[0].startsWith(orderId));
        // Each of the three lists has its own clear call, and every one of them is needed before
        // all three lists are empty.
        activity.ClearTradeIdList(orderId);
        activity.ClearTradeInfoList(orderId);
        activity.ClearPayList(7);
        assertEquals(0, activity.GetLostTradeIdList().length);
        assertEquals(0, activity.GetLostTradeInfoList().length);
        assertEquals(0, activity.GetPayList().length);
    }

    @Test
    public void realNameResultReachesUnityWithTheAdultFlagFromItsEncodedData() throws Exception {
        UnityBridgeActivity activity = start(null);
        // refused by the real-name service: an empty result still reaches Unity
        activity.certification("login", "result");
        // The refused result is the concatenation of two decoded strings, with nothing from the
        // arguments passed to certification.
        assertEquals(StringDecoder.decode(new byte[]{}, 156) + StringDecoder2.decode(new byte[]{}, 99), lastPayload());

        // The inner record is Base64-encoded with NO_WRAP, so the field value contains no line
        // breaks.
        String data = new JSONObject().put(StringDecoder2.decode(new byte[]{}, 206), 1)
                .put(StringDecoder2.decode(new byte[]{}, 244), 1).toString();
        String certInfo = new JSONObject().put(StringDecoder2.decode(new byte[]{}, 224), 0)
                .put(StringDecoder.decode(new byte[]{}, 47), 0).put(StringDecoder.decode(new byte[]{}, 75), "")
                .put(StringDecoder2.decode(new byte[]{}, 199),
                        android.util.Base64.encodeToString(data.getBytes("UTF-8"), android.util.Base64.NO_WRAP))
                .toString();
        // Code 24 carries the JSON certification info; the payload starts with "0" and ends with
        // "1", the flag taken from the encoded data.
        EventBus.getDefault().post(new BridgeEvent(24, certInfo));
        assertTrue(lastPayload().startsWith("0"));
        assertTrue(lastPayload().endsWith("1"));
    }

    @Test
    public void cancelledPermissionRequestIsNotReportedAsGranted() throws Exception {
        UnityBridgeActivity activity = start(null);
        // Empty permission and result arrays are what a cancelled request delivers.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        JSONObject json = new JSONObject(lastPayload());
        List<Object> values = new ArrayList<>();
        // The values are collected regardless of key, since the test fixes only the values and not
        // the key names.
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            values.add(json.get(keys.next()));
        }
        // request code 1, type 2 (refused, may ask again), no results
        assertEquals(3, values.size());
        assertTrue(values.contains(1) && values.contains(2));
        assertFalse(values.contains(0));
        // The single JSONArray value is the result list, and it is empty; findFirst().get() throws
        // if no array is present.
        assertEquals(0, ((JSONArray) values.stream().filter(v -> v instanceof JSONArray).findFirst().get()).length());
    }

    /**
     * The configured hook target: a public class with a public open(Activity) method that stores
     * the activity it receives in a static field, so the test can see whether the hook ran.
     */
    public static class HookProbe {
        static Activity opened;

        public void open(Activity activity) {
            opened = activity;
        }
    }

    @Test
    public void fiveQuickTapsTopRightRunTheConfiguredHook() {
        UnityBridgeActivity activity = start(null);
        // commit writes synchronously, so the class name and the method name "open" are stored
        // before the first tap.
        ConfigStore.getInstance().prefs().edit()
                .putString(TextDecoder.decode(new byte[]{}, 199), HookProbe.class.getName())
                .putString(TextDecoder.decode(new byte[]{}, 37), "open").commit();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The tap target is taken to be the last child of the content view, the view added on top
        // of the others.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        // Four taps are not enough, so the hook must not have run yet; the fifth tap triggers it
        // with the activity as its argument.
        for (int i = 0; i < 4; i++) {
            overlay.performClick();
        }
        assertEquals(null, HookProbe.opened);
        overlay.performClick();
        assertEquals(activity, HookProbe.opened);
    }

    @Test
    public void deepLinkParametersReachTheSdkAndANewIntentReplacesThem() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // The launch option merges intent extras with the query parameters of the data URI: "a"
        // comes from the extra and "b" from "?b=2".
        Intent first = new Intent(context, UnityBridgeActivity.class).putExtra("a", "1")
                .setData(Uri.parse("game://open?b=2"));
        start(first);
        JSONObject params = new JSONObject(SurveyBridge.getInstance().getLaunchOption());
        assertEquals("1", params.getString("a"));
        assertEquals("2", params.getString("b"));

        // The new intent has only the extra "c", given as the int 3, which the assertion below
        // expects to read as the string "3".
        controller.newIntent(new Intent(context, UnityBridgeActivity.class).putExtra("c", 3));
        // The pause and resume cycle runs before the launch option is read again.
        controller.pause().resume();
        params = new JSONObject(SurveyBridge.getInstance().getLaunchOption());
        assertEquals("3", params.getString("c"));
        // "a" is absent afterwards, so the new intent's parameters replace the old ones rather
        // than adding to them.
        assertFalse(params.has("a"));
        assertNotNull(controller.get());
    }
}
