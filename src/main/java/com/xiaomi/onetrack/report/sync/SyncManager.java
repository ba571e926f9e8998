package com.xiaomi.onetrack.report.sync;

import com.xiaomi.onetrack.config.RemoteConfigManager;

/** Brings the app's remote config up to date when the app's state changes. */
public class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        RemoteConfigManager.refreshConfigIfDue();
    }
}
