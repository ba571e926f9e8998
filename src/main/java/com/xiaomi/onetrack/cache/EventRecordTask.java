/*
 * Runnable that hands one event of one app to the event file cache when run.
 */
package com.xiaomi.onetrack.cache;

public class EventRecordTask implements Runnable {
    private final String appId;
    private final String event;

    public EventRecordTask(String appId, String event) {
        this.appId = appId;
        this.event = event;
    }

    @Override
    public void run() {
        EventFileCache.postEvent(appId, event);
    }
}
