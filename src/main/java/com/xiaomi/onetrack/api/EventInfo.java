/*
 * Carries one event from the app's call into the library as an unchanging value: its name, owning
 * app, channel, account id and name, and timestamp. The constructor is the only place fields are
 * set, so an instance can be handed between threads as it is.
 */
package com.xiaomi.onetrack.api;

/** An event as the app hands it in: name, owner app, channel, account and time. */
public class EventInfo {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String accountId;
    private final String accountName;
    /**
     * Whatever long the caller passed; it is stored as given, with no conversion of unit or zone.
     */
    private final long timestamp;

    public EventInfo(String eventName, String appId, String channel, String accountId, String accountName, long timestamp) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.accountId = accountId;
        this.accountName = accountName;
        this.timestamp = timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
