package com.zenbevio.sdk.bridge;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the bridge's slower calls on one background thread, in the order they come. */
public class ThreadHelper {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "bridge-worker");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
