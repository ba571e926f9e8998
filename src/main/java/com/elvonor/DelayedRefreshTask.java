package com.elvonor;

public class DelayedRefreshTask implements Runnable {
    public final ResultCallback callback;

    public DelayedRefreshTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ResultCallback c = callback;
        AccountActivity outer = c.parent.owner.outer;
        AccountActivity.registerText(outer, outer, c.phone, 120);
    }
}
