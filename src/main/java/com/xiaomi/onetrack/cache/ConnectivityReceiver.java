/*
 * Receives each connectivity broadcast and posts an InitTask, holding this receiver, to the retry
 * scheduler instead of doing the work inside onReceive.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver {
    public final RetryScheduler scheduler;

    public ConnectivityReceiver(RetryScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        scheduler.post(new InitTask(this));
    }
}
