/*
 * query makes a new connection for each call, binds it, then blocks on a one-slot queue until
 * onServiceConnected delivers a binder, which it passes to the caller's Query. A failed bind, a
 * wait longer than 3000 ms, a null answer or any exception all give an empty string. The finally
 * block unbinds in every case, and swallows the error when the bind never happened.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Binds a vendor id service, waits (off the main thread) for its binder and asks it once; empty when none answers. */
public final class OaidConnection implements ServiceConnection {
    private static final long TIMEOUT_MS = 3000;
    /**
     * Capacity one: offer drops any later binder rather than blocking the thread that delivers it,
     * so only the first connection's binder is ever asked.
     */
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);

    public interface Query {
        String ask(IBinder binder) throws Exception;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binders.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    public static String query(Context context, Intent intent, Query query) {
        OaidConnection connection = new OaidConnection();
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return "";
            }
            // poll returns null when the 3000 ms pass with no connection, and that null skips the
            // Query.
            IBinder binder = connection.binders.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            String value = binder == null ? null : query.ask(binder);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        } finally {
            try {
                context.unbindService(connection);
            } catch (Exception ignored) {
                // it was never bound
            }
        }
    }
}
