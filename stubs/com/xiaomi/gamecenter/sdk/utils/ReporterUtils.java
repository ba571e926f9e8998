// Stand-in for the game-center SDK's event reporter (an analytics back-end): keeps each reported code so a run can show it.
package com.xiaomi.gamecenter.sdk.utils;

import java.util.ArrayList;
import java.util.List;

public class ReporterUtils {
    private static final ReporterUtils INSTANCE = new ReporterUtils();
    private final List<Integer> reported = new ArrayList<>();

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void report(int code) {
        reported.add(code);
    }

    public synchronized List<Integer> getReported() {
        return new ArrayList<>(reported);
    }
}
