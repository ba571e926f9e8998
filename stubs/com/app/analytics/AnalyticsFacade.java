// Stand-in for an analytics back-end's entry point: initialize() only records that it was started.
package com.app.analytics;

public final class AnalyticsFacade {
    public static boolean initialized;

    public static void initialize() {
        initialized = true;
        System.out.println("AnalyticsFacade: initialize");
    }
}
