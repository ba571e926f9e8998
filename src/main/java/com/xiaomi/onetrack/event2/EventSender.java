/*
 * EventSender is an EventData filled from raw strings: it stamps the creation time, parses the
 * JSON text and sets the type from ConfigManager's integer lookup for the event name and id, with
 * 1 as the fallback.
 */
package com.xiaomi.onetrack.event2;

import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

import obfuscator.runtime.strings.decode.support.StringDecoder;
import obfuscator.runtime.strings.decode.support.StringDecoder2;

public class EventSender extends EventData {
    private static final String TAG = null;

    public EventSender(String eventName, String packageName, String eventId, String json) {
        try {
            setEventName(eventName);
            setEventId(eventId);
            setPackageName(packageName);
            setCreateTime(System.currentTimeMillis());
            // Parsing runs before the type lookup, so malformed JSON leaves json null and type 0,
            // and isValid then returns false.
            setJson(new JSONObject(json));
            setType(ConfigManager.getInstance().getIntOr(eventName, eventId, StringDecoder2.decode(new byte[]{}, 192), 1));
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 234) + e.toString());
        }
    }
}
