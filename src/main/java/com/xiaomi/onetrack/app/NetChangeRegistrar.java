/*
 * Keeps one process-wide registrar and one shared receiver. init creates the registrar once, and
 * its constructor queues a NetChangeInitTask on the background executor. Separately, register
 * attaches the shared receiver to a caller-supplied context with a filter of two actions.
 */
package com.xiaomi.onetrack.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.xiaomi.onetrack.worker.BackgroundExecutor;

import protection.runtime.runtime.decoder.StringDecoder;
import protection.runtime.runtime.decoder.StringDecoder2;

public class NetChangeRegistrar {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 112);
    private static NetChangeRegistrar instance;
    /**
     * This one receiver instance is passed to every registerReceiver call.
     */
    private static BroadcastReceiver receiver = new NetChangeReceiver();

    private NetChangeRegistrar(Context context) {
        // Only the application context reaches the queued task, not the caller's own context.
        Context applicationContext = context.getApplicationContext();
        BackgroundExecutor.post(new NetChangeInitTask(this, applicationContext));
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new NetChangeRegistrar(context);
        }
    }

    public static void register(Context context) {
        registerNetChangeReceiver(context);
    }

    private static void registerNetChangeReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 250));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 187));
        context.registerReceiver(receiver, intentFilter);
    }
}
