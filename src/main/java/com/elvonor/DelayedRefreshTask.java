/*
 * Main-thread task that ResultCallback posts on success; it starts the owning activity's countdown
 * for the callback's phone.
 */
package com.elvonor;

public class DelayedRefreshTask implements Runnable {
    public final ResultCallback callback;

    public DelayedRefreshTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AccountActivity outer = callback.parent.owner.outer;
        // Passes a fixed 120 where RetryTask passes its count.
        AccountActivity.startCountdown(outer, outer, callback.phone, 120);
    }
}
