package app.cache.cache.app.report;

import java.util.HashMap;
import java.util.Map;

import app.cache.cache.app.config.EventTracker;
import app.cache.cache.app.event.EventStore;
import app.cache.ip.city.util.PrefsStore;

/**
 * The tracker's report state: closed (state 0, every event dropped) until initReport opens it; the
 * common parameters added to every event (handleMap); the per-event extra parameters (getParams).
 */
public class ReportCenter {
    private static ReportCenter instance;

    public final HashMap<String, Object> commonParams = new HashMap<>();
    private final HashMap<String, Map<String, Object>> eventParams = new HashMap<>();
    private String appId;
    private int mode;
    private int state;

    public static synchronized ReportCenter getInstance() {
        if (instance == null) {
            instance = new ReportCenter();
        }
        return instance;
    }

    public void initSdk(String appId, int mode) {
        this.appId = appId;
        this.mode = mode;
    }

    public void initReport() {
        state = 1;
    }

    public int getState() {
        return state;
    }

    /** A stored setting of the reporting (a number under the key), or the default when none is stored. */
    public int getNetworkType(String key, int defaultValue) {
        return PrefsStore.getInt(key, defaultValue);
    }

    public void handleMap(Map<String, Object> params) {
        if (params != null) {
            commonParams.putAll(params);
        }
    }

    /** The extra parameters kept for the event by sendCustom (empty when none). */
    public Map<String, Object> getParams(String eventName, int index) {
        Map<String, Object> params = eventParams.get(eventName);
        return params == null ? new HashMap<String, Object>() : new HashMap<>(params);
    }

    public void sendCustom(String eventName, HashMap<String, String> params) {
        HashMap<String, Object> values = new HashMap<>();
        if (params != null) {
            values.putAll(params);
        }
        eventParams.put(eventName, values);
        EventTracker.getInstance().send(eventName, new HashMap<>(values));
    }

    public void logEvent(String eventName) {
        EventTracker.getInstance().send(eventName, null);
    }

    public void flushCache() {
        EventStore.getInstance().flush();
    }

    public void flushAll() {
        flushCache();
    }
}
