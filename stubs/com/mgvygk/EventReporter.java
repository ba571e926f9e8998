// Stand-in for an analytics back-end's event reporter: it prints and keeps every event it is given, so a run can show them.
package com.mgvygk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class EventReporter {
    /** Every call, in order: the method name, the event name and its parameters (if any). */
    public static final List<String> received = new ArrayList<>();

    private static void keep(String method, String event, Map<String, ?> params) {
        String entry = method + " " + event + (params == null ? "" : " " + params);
        System.out.println("EventReporter: " + entry);
        received.add(entry);
    }

    public static void reportEvent(String event, Map<String, ?> params) {
        keep("reportEvent", event, params);
    }

    public static void report(String event, Map<String, String> params) {
        keep("report", event, params);
    }

    public static void log(String event) {
        keep("log", event, null);
    }

    public static void reportDetailed(String event) {
        keep("reportDetailed", event, null);
    }
}
