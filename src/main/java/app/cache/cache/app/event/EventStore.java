package app.cache.cache.app.event;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The tracker's upload queue: each event is queued as "name" + JSON text and posted on a worker thread
 * to the upload address (a setting that starts on this machine). A 2xx answer takes it off the queue; a
 * failed upload counts as one more retry, and the tracker clears the queue after 30 of them.
 */
public class EventStore {
    public static final String PREFS = "tracker_server";
    public static final String KEY_UPLOAD_URL = "upload_url";
    private static final String DEFAULT_UPLOAD_URL = "http://localhost:8080/events";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static EventStore instance;

    private final List<String[]> queue = new ArrayList<>();
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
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
        String[] event = {eventName, json};
        queue.add(event);
        upload(event);
    }

    /** A special event goes to the head of the queue, to leave first. */
    public synchronized void handleSpecial(String eventName, Map<String, Object> params) {
        String[] event = {eventName, new JSONObject(params).toString()};
        queue.add(0, event);
        upload(event);
    }

    /** Uploads again each event still queued. */
    public synchronized void flush() {
        for (String[] event : queue) {
            upload(event);
        }
    }

    private void upload(final String[] event) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (EventStore.this) {
                    // already sent by an earlier upload, or cleared
                    if (!queue.contains(event)) {
                        return;
                    }
                }
                boolean sent = false;
                try {
                    String url = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                            .getString(KEY_UPLOAD_URL, DEFAULT_UPLOAD_URL);
                    Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, event[1])).build();
                    try (Response response = client.newCall(request).execute()) {
                        sent = response.isSuccessful();
                    }
                } catch (Exception e) {
                    // not sent: counted as a retry
                }
                synchronized (EventStore.this) {
                    if (sent) {
                        queue.remove(event);
                    } else {
                        retryCount++;
                    }
                }
            }
        });
    }

    public synchronized int getRetryCount() {
        return retryCount;
    }

    public synchronized void clearQueue() {
        queue.clear();
        retryCount = 0;
    }
}
