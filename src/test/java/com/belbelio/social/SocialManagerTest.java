/*
 * Tests SocialManager, which keeps social agents keyed by getAgentId and sends login, login-result
 * and share calls to the agent with the matching id. Replies to login and share reach the listener
 * only after the main looper runs. UnityBridgeActivity passes the game's calls into the manager,
 * sends results back as UnityPlayer messages and passes its own lifecycle events to the agents.
 * RecordingAgent serves as platform 7 and records what reaches it in two static lists that persist
 * across tests.
 */
package com.belbelio.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cp.bk.SocialAgent;
import com.unity3d.player.UnityPlayer;
import com.zenbevio.sdk.bridge.UnityBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import StringTable.api.model.CustomerServiceListener;
import StringTable.api.model.HttpResponse2;
import StringTable.internal.internal.common.common.StringDecoder;
import StringTable.internal.internal.common.common.StringDecoder2;
import app.sdk.core.core.common.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {

    // An agent of platform 7 that answers every sign-in and share with the values it was given.
    public static class RecordingAgent extends SocialAgent {
        /**
         * Every share call's parameter map is added in order and never cleared, so the tests read
         * the last entry.
         */
        static final List<HashMap<String, String>> shared = new ArrayList<>();
        /**
         * Lifecycle calls are recorded as short strings; the lifecycle test clears this list
         * before it drives the host.
         */
        static final List<String> lifecycle = new ArrayList<>();

        @Override
        public int getAgentId() {
            return 7;
        }

        @Override
        public void login(CustomerServiceListener listener) {
            HashMap<String, String> values = new HashMap<>();
            values.put("openId", "p-1");
            // The agent answers straight away on the calling thread, with code 0 and an openId of
            // "p-1".
            listener.client(new HttpResponse2(0, values));
        }

        @Override
        public HttpResponse2 getLoginResult() {
            HashMap<String, String> values = new HashMap<>();
            values.put("openId", "p-1");
            return new HttpResponse2(0, values);
        }

        @Override
        public void share(HashMap<String, String> params, CustomerServiceListener listener) {
            shared.add(params);
            // The same parameter map the agent receives is returned in the response.
            listener.client(new HttpResponse2(0, params));
        }

        @Override
        public void onResume(Activity activity) {
            lifecycle.add("resume");
        }

        @Override
        public void onPause(Activity activity) {
            lifecycle.add("pause");
        }

        @Override
        public void onNewIntent(Activity activity, Intent intent) {
            lifecycle.add("newIntent " + intent.getAction());
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            lifecycle.add("result " + requestCode + "/" + resultCode);
        }

        @Override
        public void onDestroy(Activity activity) {
            lifecycle.add("destroy");
        }
    }

    // The agent class names come from a config file whose tag name is hidden, so the agent is loaded by name here.
    private static SocialManager managerWithAgent() throws Exception {
        // SocialManager uses the activity stored in ContextHolder; the activity is only created
        // here, not set up.
        ContextHolder.getInstance().config(Robolectric.buildActivity(Activity.class).get());
        SocialManager manager = SocialManager.getInstance();
        // loadAgent is private, so it is called by reflection with a class name, in the same way
        // the manager loads names from its config file.
        Method load = SocialManager.class.getDeclaredMethod("loadAgent", String.class);
        load.setAccessible(true);
        load.invoke(manager, RecordingAgent.class.getName());
        // An unknown class name must not throw out of loadAgent; if it did, invoke would wrap the
        // error and the test would fail.
        load.invoke(manager, "no.such.Agent");
        return manager;
    }

    @Test
    public void loginGoesToTheAgentOnTheMainThreadAndItsResultComesBack() throws Exception {
        SocialManager manager = managerWithAgent();
        final List<HttpResponse2> results = new ArrayList<>();
        CustomerServiceListener listener = new CustomerServiceListener() {
            @Override
            public void client(HttpResponse2 result) {
                results.add(result);
            }
        };
        // The login call is posted, so the listener has received nothing before the main looper is
        // idled.
        manager.login(7, listener);
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // config() gives the response code 0, and client(map) copies the response's values into
        // the map passed to it.
        assertEquals(0, results.get(0).config());
        HashMap<String, String> values = new HashMap<>();
        results.get(0).client(values);
        assertEquals("p-1", values.get("openId"));

        // No agent has id 3, so the listener receives null.
        manager.login(3, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(results.get(1));
        // getLoginResult asks the agent directly and needs no looper pass; an unknown id gives
        // null.
        assertEquals("p-1", manager.getLoginResult(7).get("openId"));
        assertNull(manager.getLoginResult(3));
    }

    @Test
    public void shareGoesToTheAgentNamedInItsParameters() throws Exception {
        SocialManager manager = managerWithAgent();
        HashMap<String, String> params = new HashMap<>();
        // One entry holds a title and the other names the agent id "7", which share uses to pick
        // the agent.
        params.put(StringDecoder.decode(new byte[]{}, 186), "title");
        params.put(StringDecoder2.decode(new byte[]{}, 208), "7");
        manager.share(params);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame shows the agent received the caller's own map object.
        assertSame(params, RecordingAgent.shared.get(RecordingAgent.shared.size() - 1));
    }

    private static String lastUnityPayload() {
        // Element 2 of each recorded UnityPlayer message is its payload, and the latest message is
        // read.
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[2];
    }

    @Test
    public void unitysLoginAndShareReachTheAgentAndTheLoginResultReachesUnity() throws Exception {
        UnityBridgeActivity game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        managerWithAgent();
        // A login through agent 7 and one through the unknown id 3 each send a different fixed
        // payload back to the game.
        game.login(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.zenbevio.sdk.bridge.StringDecoder.client(new byte[]{}, 189), lastUnityPayload());
        game.login(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.zenbevio.sdk.bridge.StringDecoder.client(new byte[]{}, 125), lastUnityPayload());
        game.loginAndGetUserInfo(7);
        shadowOf(Looper.getMainLooper()).idle();
        // loginAndGetUserInfo sends the login result to the game as JSON, starting with the openId
        // pair.
        assertTrue(lastUnityPayload().startsWith("{\"openId\":\"p-1\"}"));

        // The game passes share parameters as a JSON string, which reaches agent 7 as a map with
        // the same keys and values.
        game.share("{\"" + StringDecoder.decode(new byte[]{}, 186) + "\":\"t\",\""
                + StringDecoder2.decode(new byte[]{}, 208) + "\":\"7\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", RecordingAgent.shared.get(RecordingAgent.shared.size() - 1)
                .get(StringDecoder2.decode(new byte[]{}, 208)));
    }

    @Test
    public void theHostsLifecycleReachesTheAgents() throws Exception {
        // The host is set up before the agents are loaded, so only the lifecycle events driven
        // after loading are recorded.
        ActivityController<UnityBridgeActivity> host = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        managerWithAgent();
        RecordingAgent.lifecycle.clear();
        host.pause().resume().newIntent(new Intent("again"));
        // onActivityResult is called directly; RESULT_OK is -1, so the agent records "result
        // 3/-1".
        host.get().onActivityResult(3, Activity.RESULT_OK, null);
        host.pause().stop().destroy();
        // containsAll checks that each expected event is present without fixing their order, since
        // the controller's pause, resume and stop steps can record extra entries.
        assertTrue(RecordingAgent.lifecycle.toString(), RecordingAgent.lifecycle.containsAll(Arrays.asList(
                "pause", "resume", "newIntent again", "result 3/" + Activity.RESULT_OK, "destroy")));
    }
}
