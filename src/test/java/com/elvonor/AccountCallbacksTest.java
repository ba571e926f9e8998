/*
 * Tests the callbacks behind the SMS and sign-in flow of AccountActivity. JSON replies set the
 * phone number and a resend countdown on the activity, while an ended wait and a network failure
 * show toasts. A sign-in saves the account to shared preferences before the screen finishes.
 * Replies are built as in-memory OkHttp responses and passed straight to the callbacks.
 */
package com.elvonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.codec.codec.text.text.StringDecoder;
import app.codec.codec.text.text.StringDecoder2;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class AccountCallbacksTest {

    /**
     * Wraps the JSON in a 200 OK response with a JSON body; the request URL is there because the
     * builder requires a request.
     */
    private static Response reply(String json) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://localhost/sms").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(json, MediaType.get("application/json")))
                .build();
    }

    /**
     * Advances main-looper time, running tasks posted by the callbacks and any countdown ticks due
     * in that span; idle(0) runs only what is already due.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void theServersWaitStartsTheCountdownAndNoWaitLeftShowsTheMessage() throws Exception {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        JsonResponseHandler handler = new JsonResponseHandler(activity, "13800138000");
        // Two fields: the first is 1 and the second is 5, the wait in seconds that the activity
        // counts down from.
        handler.onResponse(null, reply("{\"" + StringDecoder.decode(new byte[]{}, 34) + "\":1,\""
                + StringDecoder2.decode(new byte[]{}, 164) + "\":5}"));
        idle(0);
        assertEquals("13800138000", activity.smsPhone);
        assertEquals(5, activity.secondsLeft);
        idle(2);
        // Two seconds later the countdown has ticked twice, from 5 to 3.
        assertEquals(3, activity.secondsLeft);

        handler.onResponse(null, reply("{\"" + StringDecoder.decode(new byte[]{}, 34) + "\":1,\""
                + StringDecoder2.decode(new byte[]{}, 164) + "\":0}"));
        idle(0);
        assertEquals(0, activity.secondsLeft);
        assertEquals(StringDecoder2.decode(new byte[]{}, 91), ShadowToast.getTextOfLatestToast());

        // A failed request shows its own toast, which is checked without idling the looper.
        handler.onFailure(null, new java.io.IOException("offline"));
        assertEquals(StringDecoder.decode(new byte[]{}, 193), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSentCodeWaitsTwoMinutesAndASignInIsSavedBeforeTheScreenCloses() throws Exception {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // AccountCallback wraps the handler with the account's name and token, and ResultCallback
        // wraps that with the phone number.
        AccountCallback account = new AccountCallback(new JsonResponseHandler(activity, "139"), "player", "tok");
        new ResultCallback(account, "13900000000").onResponse(null,
                reply("{\"" + StringDecoder2.decode(new byte[]{}, 112) + "\":1}"));
        idle(0);
        assertEquals(120, activity.secondsLeft);

        // Run directly rather than scheduled, it writes the name, token and count into the
        // "account" preferences and finishes the activity.
        new SaveAndFinishTask(account, 2).run();
        SharedPreferences saved = activity.getSharedPreferences("account", 0);
        assertEquals("player", saved.getString("name", null));
        assertEquals("tok", saved.getString("token", null));
        assertEquals(2, saved.getInt("count", -1));
        assertTrue(activity.isFinishing());
    }
}
