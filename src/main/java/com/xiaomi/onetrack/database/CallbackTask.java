/*
 * Runnable that stores each record of an event batch in the event database in order, calling
 * insertEvent once per record.
 */
package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventInfo;

/** Stores the rows of an event batch, one by one. */
public class CallbackTask implements Runnable {
    private final EventDatabase database;
    private final EventData eventData;

    public CallbackTask(EventDatabase database, EventData eventData) {
        this.database = database;
        this.eventData = eventData;
    }

    @Override
    public void run() {
        // Any other kind of event data, or a batch whose records are null, is ignored, and nothing
        // is stored.
        if (eventData instanceof EventBatch && ((EventBatch) eventData).getRecords() != null) {
            for (EventInfo info : ((EventBatch) eventData).getRecords()) {
                database.insertEvent(info);
            }
        }
    }
}
