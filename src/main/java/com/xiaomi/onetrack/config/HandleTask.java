package com.xiaomi.onetrack.config;

/** Refreshes one delayed cloud-control key, then lets the key be scheduled again. */
public class HandleTask implements Runnable {
    private final String key;

    public HandleTask(CloudControl.ControlHandler handler, String key) {
        this.key = key;
    }

    @Override
    public void run() {
        try {
            CloudControl.reportSingle(key);
        } finally {
            CloudControl.getCacheStatus().remove(key);
        }
    }
}
