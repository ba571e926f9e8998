/*
 * Stores one tracked event and then hands it to the uploader. run inserts the event into the given
 * database, passes the event itself to the uploader's dispatch, logs its name and JSON, and
 * finally asks the uploader to dispatch again using the event's type.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.util.Logger;

import strcrypt.runtime.support.text.codec.StringDecoder;
import strcrypt.runtime.support.text.codec.StringDecoder2;

public class EventSaveTask implements Runnable {
    public final EventDatabase store;
    public final EventData event;

    public EventSaveTask(EventDatabase store, EventData event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        // Any exception, including one from the insert, is logged and ends the run, so neither
        // dispatch call is reached unless the insert returned normally.
        try {
            EventDatabase.insertEvent(store, event);

            EventUploader.getInstance().dispatch(event);
            Logger.debug(StringDecoder2.decode(new byte[] {}, 253), StringDecoder2.decode(new byte[] {}, 26) + event.getEventName() + StringDecoder2.decode(new byte[] {}, 20) + event.getJson().toString());
            // The event's type is passed as the priority for the second dispatch; the false flag
            // is passed through unchanged.
            int priority = event.getType();
            EventUploader.getInstance().dispatch(priority, false);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[] {}, 119),StringDecoder2.decode(new byte[] {}, 187), e);
        }
    }
}
