// Stand-in for the analytics back-end of the consent screen: keeps each logged event in order and prints it.
package app.core.base.service.stats;

import java.util.ArrayList;
import java.util.List;

public final class EventReporter {

    public static final List<String> events = new ArrayList<>();

    public static synchronized void logEvent(String event) {
        events.add(event);
        System.out.println("analytics event: " + event);
    }
}
