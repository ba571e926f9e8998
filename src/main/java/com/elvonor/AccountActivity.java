package com.elvonor;

import android.os.Bundle;
import android.os.Handler;

import app.cache.store2.dialog.SmsVerifyMobile;

// The phone-account screen: after an SMS code is sent it counts down the wait before another may be asked for.
public class AccountActivity extends SmsVerifyMobile {

    public final String TAG = "AccountActivity";

    // The phone the last code went to, and the seconds left before another may be asked for.
    public String smsPhone;
    public int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                secondsLeft--;
                client.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = new Handler();
    }

    public static String getLogTag(AccountActivity activity) {
        return activity.TAG;
    }

    // A code went to phone: wait the given seconds before another.
    public static void startCountdown(AccountActivity activity, AccountActivity target, String phone, int seconds) {
        target.smsPhone = phone;
        target.secondsLeft = seconds;
        target.client.removeCallbacks(target.tick);
        target.client.postDelayed(target.tick, 1000);
    }

    // No code may be sent now: show why.
    public static void showRefusal(AccountActivity activity, AccountActivity target, String message, String phone, int count) {
        target.smsPhone = phone;
        target.secondsLeft = 0;
        target.showError(message);
    }
}
