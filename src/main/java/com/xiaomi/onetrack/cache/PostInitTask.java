package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.crypto.ConfigManager;

import java.util.concurrent.atomic.AtomicBoolean;

/** Once the network is back, loads the upload key (fetching it when none is kept); one load at a time. */
public class PostInitTask implements Runnable {
    private final RetryScheduler scheduler;

    public PostInitTask(RetryScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        AtomicBoolean running = RetryScheduler.getRunning(scheduler);
        if (running.compareAndSet(false, true)) {
            try {
                ConfigManager.getInstance().getIds();
            } finally {
                running.set(false);
            }
        }
    }
}
