package com.xiaomi.onetrack.api;

/** Receives each event of the file cache when the cache is sent on. */
public interface DataSendListener {
    void send(String appId, String event);
}
