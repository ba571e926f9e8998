package app.cache.cache.app.event;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The tracker's upload queue: each event is queued as "name" + JSON text until it is uploaded. The
 * upload address is hidden in the tracker's strings, so no upload leaves here: each flush of a
 * non-empty queue counts as one more retry, and the tracker clears the queue after 30 of them.
 */
public class EventStore {
    private static EventStore instance;

    private final List<String[]> queue = new ArrayList<>();
    private Context context;
    private int retryCount;

    public static synchronized EventStore getInstance() {
        if (instance == null) {
            instance = new EventStore();
        }
        return instance;
    }

    public synchronized void startService(Context context) {
        this.context = context;
    }

    public synchronized void postJson(String eventName, String json) {
        queue.add(new String[]{eventName, json});
    }

    /** A special event goes to the head of the queue, to leave first. */
    public synchronized void handleSpecial(String eventName, Map<String, Object> params) {
        queue.add(0, new String[]{eventName, new JSONObject(params).toString()});
    }

    public synchronized List<String[]> getQueue() {
        return new ArrayList<>(queue);
    }

    public synchronized void flush() {
        if (!queue.isEmpty()) {
            retryCount++;
        }
    }

    public synchronized int getRetryCount() {
        return retryCount;
    }

    public synchronized void clearQueue() {
        queue.clear();
        retryCount = 0;
    }
}
