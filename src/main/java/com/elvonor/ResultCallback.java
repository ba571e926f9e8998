/*
 * OkHttp callback that reads a successful response and logs its body. When a particular JSON field
 * is non-null, it posts a DelayedRefreshTask that starts the activity countdown. It reaches the
 * activity through parent.owner.outer, the same path DelayedRefreshTask and SaveAndFinishTask use.
 * A failure shows an error, and other bad responses are ignored.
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

public class ResultCallback implements Callback {
    public final AccountCallback parent;
    public final String phone;

    public ResultCallback(AccountCallback parent, String phone) {
        this.parent = parent;
        this.phone = phone;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response == null || !response.isSuccessful()) return;
        // string() consumes the body, so it is read once and reused for both logging and parsing.
        String body = response.body().string();
        Logger2.log(AccountActivity.getLogTag(parent.owner.outer), StringDecoder.decode(new byte[]{}, 64) + body);
        if (TextUtils.isEmpty(body)) return;
        try {
            JSONObject json = new JSONObject(body);
            if (!json.isNull(StringDecoder2.decode(new byte[]{}, 112)))
                MainThread.post(new DelayedRefreshTask(this));
        } catch (JSONException ignore) {}
    }

    @Override
    public void onFailure(Call call, IOException e) {
        parent.owner.outer.showError(StringDecoder.decode(new byte[]{}, 45));
    }
}
