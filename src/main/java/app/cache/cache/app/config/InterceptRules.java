package app.cache.cache.app.config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The tracker's intercept rules: events held back instead of sent (each kept under its rule's index),
 * special events that jump the upload queue, and events that pass while sending is switched off.
 * The rules come from the tracker's server, whose address is hidden, so initCore starts them empty.
 */
public class InterceptRules {
    private static InterceptRules instance;

    public final List<String> interceptRules = new ArrayList<>();
    public final Set<String> specialEvents = new HashSet<>();
    public final Set<String> passingEvents = new HashSet<>();
    public final List<Object[]> heldEvents = new ArrayList<>();

    public static synchronized InterceptRules getInstance() {
        if (instance == null) {
            instance = new InterceptRules();
        }
        return instance;
    }

    public synchronized void initCore() {
        interceptRules.clear();
        specialEvents.clear();
        passingEvents.clear();
        heldEvents.clear();
    }

    public synchronized boolean isSpecial(String eventName) {
        return specialEvents.contains(eventName);
    }

    public synchronized boolean isPassing(String eventName) {
        return passingEvents.contains(eventName);
    }

    public synchronized int findIndex(String eventName) {
        return interceptRules.indexOf(eventName);
    }

    public synchronized void handleIntercept(int index, String eventName, Map<String, Object> params) {
        heldEvents.add(new Object[]{index, eventName, params});
    }
}
