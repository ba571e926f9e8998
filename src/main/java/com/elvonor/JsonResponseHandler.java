/*
 * OkHttp callback that reads a successful response body, logs it and parses it as JSON. When one
 * field is present, it reads a retry count and posts a RetryTask to the main thread. A network
 * failure shows an error on the activity. Unsuccessful, empty or unparsable responses are dropped
 * without notice.
 */
package com.elvonor;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.cache.ip.city.AdManager.MainThread;
import sdk.core.base.common.util.Logger2;
import app.codec.codec.text.text.StringDecoder;
import app.codec.codec.text.text.StringDecoder2;

public class JsonResponseHandler implements Callback {
    public final AccountActivity outer;
    public final String phone;

    public JsonResponseHandler(AccountActivity outer, String phone) {
        this.outer = outer;
        this.phone = phone;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Null or non-2xx responses stop here and nothing reaches the UI.
        if (response == null || !response.isSuccessful()) return;
        String body = response.body().string();
        Logger2.log(AccountActivity.getLogTag(outer), StringDecoder.decode(new byte[]{}, 50) + body);
        if (TextUtils.isEmpty(body)) return;
        try {
            JSONObject json = new JSONObject(body);
            if (!json.isNull(StringDecoder.decode(new byte[]{}, 34))) {
                int retries = json.getInt(StringDecoder2.decode(new byte[]{}, 164));
                Logger2.log(AccountActivity.getLogTag(outer), StringDecoder.decode(new byte[]{}, 127) + retries);
                // The posted RetryTask then chooses between the countdown and a refusal, based on
                // this count.
                MainThread.post(new RetryTask(this, retries));
            }
        } catch (JSONException ignore) {}
    }

    @Override
    public void onFailure(Call call, IOException e) {
        outer.showError(StringDecoder.decode(new byte[]{}, 193));
    }
}
