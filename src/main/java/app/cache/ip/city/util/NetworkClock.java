/*
 * Keeps a network-based wall clock. initialize hands SerialScheduler a task that asks each host in
 * ntpHosts in turn through SntpClient, with a 30 s timeout each, and on the first answer stores
 * the network time together with the boot-clock reading. getCurrentDate adds the boot time passed
 * since then, or uses the device clock until a sync has happened.
 */
package app.cache.ip.city.util;

import android.os.SystemClock;

import app.concurrent.gate.SerialScheduler;

import java.util.Date;

public class NetworkClock {

    public static NetworkClock instance;

    public static String TAG = "DNTimeUtils";

    public String[] ntpHosts = {};

    /**
     * Written after syncedTime and volatile, so a reader that sees it nonzero also sees the
     * matching syncedTime.
     */
    public volatile long syncedElapsed;
    public long syncedTime;

    public boolean synced = false;

    public static NetworkClock getInstance() {
        if (instance == null) {
            instance = new NetworkClock();
        }
        return instance;
    }

    public void initialize() {
        SerialScheduler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SntpClient rtc = new SntpClient();
                for (String host : ntpHosts) {
                    if (rtc.requestTime(host, 30000)) {
                        Date date = new Date(rtc.getTime() + SystemClock.elapsedRealtime() - rtc.getElapsed());
                        long time = date.getTime()/1000;
                        Logger2.log(TAG, app.ip.ip.city.city.StringDecoder.compute(new byte[]{}, 190) + time);
                        //记录同步时的开机时长和对应的真实时间
                        syncedTime = System.currentTimeMillis() + rtc.getOffset();
                        syncedElapsed = SystemClock.elapsedRealtime();
                        synced = true;
                        return;
                    }
                }
            }
        });
    }

    public Date getCurrentDate() {
        long now = SystemClock.elapsedRealtime();
        if (syncedElapsed == 0) {
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + now);
        } else {
            // Example: synced at elapsed 10,000 ms and now 15,000 ms gives syncedTime plus 5,000
            // ms; elapsedRealtime counts from boot, so later changes to the device clock do not
            // shift the result.
            long time = now - syncedElapsed;
            return new Date(time + syncedTime);
        }
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
