// Stand-in for a social platform's sign-in agent (agent id 1): signs the player in on this device with a new
// open id, keeps the user info it is given, and answers share requests as done.
package com.cp.bk;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

import StringTable.api.model.CustomerServiceListener;
import StringTable.api.model.HttpResponse2;

public class LocalSignInAgent extends SocialAgent {

    private boolean inited;
    private HttpResponse2 loginResult;
    private HttpResponse2 userInfo;

    @Override
    public void init(Context context, Runnable ready) {
        inited = true;
        ready.run();
    }

    @Override
    public int getAgentId() {
        return 1;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isLogined() {
        return loginResult != null;
    }

    @Override
    public boolean isSupportSocialAgent() {
        return true;
    }

    @Override
    public void login(CustomerServiceListener listener) {
        HashMap<String, String> values = new HashMap<>();
        values.put("openId", UUID.randomUUID().toString());
        loginResult = new HttpResponse2(0, values);
        listener.client(loginResult);
    }

    @Override
    public void logout() {
        loginResult = null;
    }

    @Override
    public HttpResponse2 config() {
        return loginResult;
    }

    @Override
    public void setUserInfo(HashMap<String, String> info) {
        userInfo = new HttpResponse2(0, new HashMap<>(info));
    }

    @Override
    public HttpResponse2 getUserInfoResult() {
        return userInfo;
    }

    @Override
    public void share(HashMap<String, String> params, CustomerServiceListener listener) {
        listener.client(new HttpResponse2(0, new HashMap<>(params)));
    }
}
