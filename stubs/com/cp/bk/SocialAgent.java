// Stand-in for the sign-in plug-in contract: a social platform's agent (sign-in, share, invite, mini programs),
// loaded by class name and driven by SocialManager. Every call does nothing until an agent overrides it.
package com.cp.bk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import StringTable.api.model.CustomerServiceListener;
import StringTable.api.model.HttpResponse2;

public abstract class SocialAgent {

    // Sets the agent up; ready runs once it can take calls.
    public void init(Context context, Runnable ready) {
        ready.run();
    }

    public abstract int getAgentId();

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onCreate(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onStop(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    // Calls a platform method by name with a JSON argument.
    public void askPeopleForSomething(int index, String[] methodName, String argument, String type, CustomerServiceListener listener) {
    }

    // The result of the last sign-in, or null.
    public HttpResponse2 getLoginResult() {
        return null;
    }

    public HttpResponse2 getUserInfoResult() {
        return null;
    }

    public void invite(HashMap<String, String> params, CustomerServiceListener listener) {
    }

    public boolean isInviteEnabled() {
        return false;
    }

    public boolean isInited() {
        return false;
    }

    public boolean isLogined() {
        return false;
    }

    public boolean isSupportSocialAgent() {
        return false;
    }

    public void launchMiniProgram(String originId, String path) {
    }

    public void login(CustomerServiceListener listener) {
    }

    public void login(int accountType, CustomerServiceListener listener) {
        login(listener);
    }

    public void logout() {
    }

    public void openApplication() {
    }

    public void openWxCustomer(String url, String title, CustomerServiceListener listener) {
    }

    public void setUserInfo(HashMap<String, String> info) {
    }

    public void share(HashMap<String, String> params, CustomerServiceListener listener) {
    }

    public void updateUserInfo(CustomerServiceListener listener) {
    }

    public void updateUserInfo(CustomerServiceListener listener, int accountType) {
        updateUserInfo(listener);
    }
}
