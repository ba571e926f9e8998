/*
 * On each broadcast, wraps this receiver and the intent in an IntentActionTask and posts it to the
 * background executor.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.worker.BackgroundExecutor;

public class StateListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BackgroundExecutor.post(new IntentActionTask(this, intent));
    }
}
