/*
 * Counts the events passed to saveValues and stamps the time each last arrived, all under the
 * singleton's lock; reads give 0 or false for ids never seen. removeKeys resets chosen ids and
 * marks them monitored, after which each saveValues for them also calls every registered listener,
 * in registration order, on the caller's thread.
 */
package app.core.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.config.common.core.SingletonBase;

/**
 * Watches the events that pass GameSdkFacade.event: how often each was triggered and when last.
 * Events named through registerMonitorEvent are watched from then on; the listener hears each of them.
 */
public class EventMonitor extends SingletonBase {
    public interface TrackerListener {
        void onEvent(String eventId, HashMap<String, String> params);
    }

    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, Long> lastTimes = new HashMap<>();
    private final Set<String> monitored = new HashSet<>();
    private final List<TrackerListener> listeners = new ArrayList<>();

    public static EventMonitor getInstance() {
        return (EventMonitor) getInstance(EventMonitor.class);
    }

    public synchronized void saveValues(String eventId, HashMap<String, String> params) {
        Integer count = counts.get(eventId);
        // The first arrival stores 1 and each later one adds 1, so three calls give 3.
        counts.put(eventId, count == null ? 1 : count + 1);
        lastTimes.put(eventId, System.currentTimeMillis());
        if (monitored.contains(eventId)) {
            for (TrackerListener listener : listeners) {
                // Listeners run inside the lock, so a listener that blocks holds up every other
                // call on this monitor.
                listener.onEvent(eventId, params);
            }
        }
    }

    /** Starts watching the named events afresh: their counts and times start again from nothing. */
    public synchronized void removeKeys(List<String> eventIds) {
        for (String eventId : eventIds) {
            counts.remove(eventId);
            lastTimes.remove(eventId);
        }
        // Ids stay monitored once added; this is a set, so naming one twice changes nothing.
        monitored.addAll(eventIds);
    }

    public synchronized void registerCallback(TrackerListener listener) {
        if (listener != null) {
            // The list keeps duplicates, so a listener registered twice hears each event twice.
            listeners.add(listener);
        }
    }

    public synchronized boolean getBoolean(String eventId) {
        // True from the first saveValues until removeKeys clears the id.
        return counts.containsKey(eventId);
    }

    public synchronized int getInt(String eventId) {
        Integer count = counts.get(eventId);
        return count == null ? 0 : count;
    }

    public synchronized int getCount(String eventId) {
        return getInt(eventId);
    }

    public synchronized long getLong(String eventId) {
        Long time = lastTimes.get(eventId);
        return time == null ? 0L : time;
    }
}
