/*
 * Forwards debug messages to the LogManager singleton, always at Log.DEBUG and with null as the
 * last argument.
 */
package app.cache.ip.city.util;

import android.util.Log;

// Debug line through the log printer (log.LogManager).
public final class Logger2 {

    public static void log(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    private static void log(int level, String tag, String message) {
        app.cache.ip.city.log.LogManager.getInstance().log(level, tag, message, null);
    }
}
