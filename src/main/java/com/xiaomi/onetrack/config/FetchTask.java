/*
 * Runnable that asks for a remote config refresh if one is due.
 */
package com.xiaomi.onetrack.config;

public class FetchTask implements Runnable {
    @Override
    public void run() {
        RemoteConfigManager.refreshConfigIfDue();
    }
}
