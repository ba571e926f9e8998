package app.cache.cache.app.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The tracker's session record: the play time added up over the game activity's visits, the level
 * events built from it, and how many times each event was sent.
 */
public class SessionRecord {
    private static final SessionRecord instance = new SessionRecord();

    private long playTime;
    private final Map<String, Integer> sendCounts = new HashMap<>();

    public static SessionRecord getInstance() {
        return instance;
    }

    public synchronized void setup() {
        playTime = 0;
        sendCounts.clear();
    }

    public synchronized void addTime(int millis) {
        playTime += millis;
    }

    /** A level event: its result (0 start, 1 finish, -1 fail), the level, the detail and the play time so far. */
    public synchronized HashMap<String, Object> buildEvent(int result, String level, String detail) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("result", result);
        event.put("level", level);
        event.put("detail", detail);
        event.put("play_time", playTime);
        return event;
    }

    public synchronized void recordSend(String eventName, Map<String, Object> params) {
        Integer count = sendCounts.get(eventName);
        sendCounts.put(eventName, count == null ? 1 : count + 1);
    }
}
