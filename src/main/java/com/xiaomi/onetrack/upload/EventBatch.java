package com.xiaomi.onetrack.upload;

import com.xiaomi.onetrack.event.EventInfo;

import java.util.ArrayList;

/** The rows one load of the event store gives, and whether they were the last. */
public class EventBatch {
    public final int count;
    public final ArrayList<EventInfo> events;
    public final boolean isLast;

    public EventBatch(int count, ArrayList<EventInfo> events, boolean isLast) {
        this.count = count;
        this.events = events;
        this.isLast = isLast;
    }
}
