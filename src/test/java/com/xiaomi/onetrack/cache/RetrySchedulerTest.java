/*
 * Sends a connectivity broadcast while the shadow network reports Wi-Fi as connected. A
 * RetryScheduler running on its own HandlerThread must then have messages 1 and 2 queued. The
 * library context is a wrapper whose getSystemService returns the connectivity manager for every
 * name. The scheduler is built before the broadcast so that it exists when the broadcast arrives.
 */
package com.xiaomi.onetrack.cache;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.xiaomi.onetrack.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import protection.strings.strings.decoder.decoder.StringDecoder2;

/** The connectivity trigger of the upload pipeline: a network broadcast schedules each data type. */
@RunWith(RobolectricTestRunner.class)
public class RetrySchedulerTest {
    @Test
    public void aConnectivityBroadcastSchedulesEachDataTypeWhenOnline() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is Wi-Fi, subtype 0, available and connected, which is the online state
        // under which scheduling must happen.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the code asks for the connectivity service by a hidden name: this context answers every name with it
        AppContext.init(new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return connectivity;
            }
        });
        // The scheduler's handler runs on this thread. The test thread checks its queue with
        // hasMessages and quits the thread at the end.
        HandlerThread thread = new HandlerThread("retry");
        thread.start();
        RetryScheduler scheduler = new RetryScheduler(thread.getLooper());

        app.sendBroadcast(new Intent(StringDecoder2.adData(new byte[]{}, 232)));
        // Idling the main looper delivers the broadcast. Scheduling may then finish on the handler
        // thread, hence the wait below.
        shadowOf(Looper.getMainLooper()).idle();
        long end = SystemClock.uptimeMillis() + 5000;
        // This waits up to 5 seconds of uptime for message 2 and then asserts that both messages
        // are queued.
        while (!scheduler.hasMessages(2) && SystemClock.uptimeMillis() < end) {
            Thread.yield();
        }
        assertTrue(scheduler.hasMessages(1));
        assertTrue(scheduler.hasMessages(2));
        thread.quit();
    }
}
