/*
 * Writes the tracking library's log lines through android.util.Log under tags starting with
 * "Track-". Lines at WARN or ERROR are always written; DEBUG and INFO lines are dropped unless any
 * of the three debug flags is true. The many methods are aliases that choose only the priority and
 * whether a throwable is added.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/** Log wrapper of the tracking library; debug-level lines are written only while one of the debug flags is on. */
public class Logger2 {
    /**
     * Any of these three flags turns on verbose output; they are checked together in verbose.
     */
    public static boolean debugEnabled = false;
    public static boolean DEBUG = false;
    public static boolean debug = false;
    /** Set when the library runs in its no-delay mode: uploads are scheduled at once. */
    public static boolean DISABLED = false;
    private static final String PREFIX = "Track-";

    private static boolean verbose() {
        return debugEnabled || DEBUG || debug;
    }

    private static void print(int priority, String tag, String msg, Throwable t) {
        // Log.WARN is greater than DEBUG and INFO, so only those two levels depend on the flags.
        if (priority < Log.WARN && !verbose()) {
            return;
        }
        // A null message with no throwable prints as "null"; with a throwable, the stack trace
        // follows the message on a new line.
        String text = t == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(t);
        Log.println(priority, tag(tag), text);
    }

    public static String tag(String name) {
        // The prefix is added only once: "Net" becomes "Track-Net", "Track-Net" stays as it is,
        // and a null name becomes "Track-null".
        return name != null && name.startsWith(PREFIX) ? name : PREFIX + name;
    }

    public static String makeTag(String name) {
        return tag(name);
    }

    public static void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        print(Log.DEBUG, tag, msg, t);
    }

    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable t) {
        print(Log.DEBUG, tag, msg, t);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable t) {
        print(Log.INFO, tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        print(Log.WARN, tag, msg, t);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void logError(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void logException(String tag, String msg, Throwable t) {
        print(Log.ERROR, tag, msg, t);
    }
}
