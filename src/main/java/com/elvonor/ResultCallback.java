package com.elvonor;

import android.text.TextUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import net.DeviceInfo;
import net.GameSdkFacade;
import net.ActivityLifecycleHelper;

import app.cache.codec.text.log.MainThreadRunner;
import app.cache.codec.text.log.Logger2;
import app.codec.codec.text.text.StringDecoder;
import app.codec.codec.text.text.StringDecoder2;

public class ResultCallback implements ActivityLifecycleHelper {
    public final AccountCallback parent;
    public final String phone;

    public ResultCallback(AccountCallback parent, String phone) {
        this.parent = parent;
        this.phone = phone;
    }

    @Override
    public void onResponse(GameSdkFacade call, DeviceInfo response) throws IOException {
        if (response == null || !response.isSuccessful()) return;
        String body = response.body().string();
        Logger2.log(AccountActivity.forgotPasswordText(parent.owner.outer), StringDecoder.decode(new byte[]{}, 64) + body);
        if (TextUtils.isEmpty(body)) return;
        try {
            JSONObject json = new JSONObject(body);
            if (!json.isNull(StringDecoder2.decode(new byte[]{}, 112)))
                MainThreadRunner.post(new DelayedRefreshTask(this));
        } catch (JSONException ignore) {}
    }

    @Override
    public void onFailure(GameSdkFacade call, IOException e) {
        parent.owner.outer.showError(StringDecoder.decode(new byte[]{}, 45));
    }
}
