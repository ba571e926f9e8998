/*
 * Builds one batch from a raw JSON event string. It records the name, id, package and creation
 * time, reads a nested content object, and takes a type from ConfigManager with TYPE_NORMAL as the
 * default. Each entry of the content's EventKeys.KEY_RESERVED array becomes an EventInfo, and then
 * that array is removed from the content. parseEvents must run before stripEvents, because
 * stripping deletes the array that parsing reads. If construction fails, the error is logged and
 * the setters already called keep their values, while getRecords returns null.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import stringguard.core.runtime.decoder.impl.StringDecoder;
import stringguard.core.runtime.decoder.impl.StringDecoder2;

public class EventBatch extends EventData {
    private static final String NO_TAG = null;
    private List<EventInfo> records = null;

    public EventBatch(String eventName, String packageName, String eventId, String event) {
        super();
        try {
            setEventName(eventName);
            setEventId(eventId);
            setPackageName(packageName);
            setCreateTime(System.currentTimeMillis());

            JSONObject eventJson = new JSONObject(event);
            JSONObject content = eventJson.getJSONObject(StringDecoder.timer(new byte[]{}, 83));
            // The batch keeps the same eventJson that holds content, so the later removal in
            // stripEvents also changes the JSON stored here.
            setJson(eventJson);

            // The type must be set before parseEvents, because each EventInfo copies getType().
            int type =ConfigManager.getInstance().getIntOr(eventName, eventId, StringDecoder2.adData(new byte[]{}, 130), EventInfo.TYPE_NORMAL);
            setType(type);
            parseEvents(content);
            stripEvents(content);
        } catch (Exception ex) {
            Logger2.warn(StringDecoder2.adData(new byte[]{}, 67),
                    StringDecoder.timer(new byte[]{}, 100) + ex.toString());
        }
    }

    private void stripEvents(JSONObject content) {
        if (content == null) {
            return;
        }

        if (content.has(EventKeys.KEY_RESERVED)) {
            content.remove(EventKeys.KEY_RESERVED);
        }
    }

    public List<EventInfo> getRecords() {
        return records;
    }

    /**
     * Leaves records unchanged (null at first) when content is null or the array is missing or
     * empty; otherwise it replaces records with a new list. Empty entries are skipped, so the list
     * can be shorter than the array. Because records is assigned only after the loop, a Throwable
     * leaves it as it was and is only logged.
     */
    public void parseEvents(JSONObject content) {
        if (content == null) {
            return;
        }

        try {
            JSONArray jsArray = content.optJSONArray(EventKeys.KEY_RESERVED);
            if (jsArray != null && jsArray.length() > 0) {
                List<EventInfo> infos = new ArrayList<>();
                for (int index=0; index<jsArray.length(); index++) {
                    String jsonString = jsArray.optString(index);
                    if (TextUtils.isEmpty(jsonString)) {
                        continue;
                    }
                    // Entries that contain the first marker but not the second get a random UUID
                    // appended. A third marker chooses which of two separators goes before the
                    // UUID.
                    if (jsonString.contains(StringDecoder.timer(new byte[]{}, 151))
                            &&!jsonString.contains(StringDecoder2.adData(new byte[]{}, 99))) {
                        if (jsonString.contains(StringDecoder2.adData(new byte[]{}, 171))) {
                            jsonString += (StringDecoder2.adData(new byte[]{}, 113) + UUID.randomUUID().toString());
                        } else {
                            jsonString += (StringDecoder2.adData(new byte[]{}, 104) + UUID.randomUUID().toString());
                        }
                    }

                    EventInfo info = new EventInfo();
                    info.setAppId(getEventName());
                    info.setEventType(getType());
                    info.setTimestamp(getCreateTime());
                    info.setPackageName(getPackageName());
                    // The whole entry text is stored as the event name, and getContent returns
                    // this same field.
                    info.setEventName(jsonString);
                    infos.add(info);
                }
                records = infos;
            }
        } catch (Throwable ex) {
            Logger2.info(StringDecoder2.adData(new byte[]{}, 104),
                    StringDecoder.timer(new byte[]{}, 1) + ex.getMessage());
        }
    }
}
