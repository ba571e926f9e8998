package ads.sdk.core.base;

import android.util.Log;

import java.util.HashMap;

/** A banner ad's settings by key, and the log of failures that have no request to report to. */
public class AdItem {
    public enum FailureType { TYPE_BANNER, ERROR_TYPE }

    public final HashMap<String, Integer> timeouts = new HashMap<>();

    public static void logFailure(String text, FailureType type, int retryCount) {
        Log.w("AdItem", type + " after " + retryCount + " retries: " + text);
    }

    /** A timeout in ms; -1 when not set. */
    public int getTimeout(String key) {
        Integer timeout = timeouts.get(key);
        return timeout == null ? -1 : timeout;
    }
}
