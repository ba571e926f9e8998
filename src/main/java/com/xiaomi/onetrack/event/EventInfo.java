/*
 * Holds one tracked event: app id, package, creation timestamp, session id, type, numeric id and
 * priority. The event text is kept in eventName and is also returned by getContent. isValid
 * returns true only when event name, app id and package name are all non-empty.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import stringguard.core.runtime.decoder.impl.StringDecoder;
import stringguard.core.runtime.decoder.impl.StringDecoder2;

public class EventInfo {
    private static final String NO_TAG = null;

    /**
     * These are the type codes stored in eventType; TYPE_NORMAL is also the default priority.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PRIORITY = 1;
    public static final int TYPE_IMMEDIATE = 2;

    /**
     * Empty-string defaults keep these fields non-null unless a setter is given null.
     */
    private String appId = "";
    public String getAppId() {
        return appId;
    }
    public void setAppId(String appId) {this.appId = appId;}

    private String packageName = "";
    public String getPackageName() {return packageName;}
    public void setPackageName(String packageName) {this.packageName = packageName;}

    // create time
    private long timestamp;
    public long getTimestamp() {
        return  timestamp;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private String sessionId = "";
    public String getSessionId() {return sessionId;}
    public void setSessionId(String sessionId) {this.sessionId = sessionId;}

    private int eventType;
    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Starts as null, so isValid returns false until setEventName receives non-empty text.
     */
    private String eventName;
    public String getEventName() {
        return eventName;
    }
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    private int id;
    public int getId() {return id;}
    public void setId(int id) {this.id = id;}

    // the stored event text
    public String getContent() {return eventName;}

    private int priority = TYPE_NORMAL;
    public void setPriority(int level) { this.priority = level;}
    public int getPriority() {return priority;}

    /**
     * TextUtils.isEmpty treats null and "" the same way; any exception is logged and gives false.
     */
    public boolean isValid() {
        try {
            if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(packageName)) {
                return true;
            }
        } catch (Exception ex) {
            Logger2.info(StringDecoder2.adData(new byte[]{}, 188),
                    StringDecoder.timer(new byte[]{}, 91) + ex.getMessage());
        }
        return false;
    }
}
