/*
 * Runnable that registers network-change listening for the given context when run, catching any
 * exception and logging it so the failure stays inside this task.
 */
package com.xiaomi.onetrack.app;

import android.content.Context;

import com.xiaomi.onetrack.util.Logger2;

public class NetChangeInitTask implements Runnable {
    private final NetChangeRegistrar registrar;
    private final Context context;

    public NetChangeInitTask(NetChangeRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // The call is static, so the registrar this task was built with plays no part here.
            NetChangeRegistrar.register(context);
        } catch (Exception e) {
            Logger2.error("NetChange", "register failed", e);
        }
    }
}
