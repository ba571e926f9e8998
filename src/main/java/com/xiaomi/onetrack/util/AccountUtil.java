/*
 * Keeps the library's small persistent values in one private preferences file: cached config,
 * config field, next fetch time, upload secret and its time, event time, and account id and name.
 * Every accessor looks the file up again through AppContext, so AppContext.init must have run
 * first, or getContext gives null and the call fails. Reads give "" or 0 for keys never written.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xiaomi.onetrack.app.AppContext;

/** The library's small persistent store: fetched configuration, fetch times, upload key, account. */
public class AccountUtil {
    private static final String PREFS = "track_store";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_CONFIG_FIELD = "config_field";
    private static final String KEY_NEXT_FETCH = "next_fetch_time";
    private static final String KEY_SECRET = "secret_config";
    private static final String KEY_SECRET_TIME = "secret_config_time";
    private static final String KEY_EVENT_TIME = "event_time";
    private static final String KEY_ACCOUNT_ID = "account_id";
    private static final String KEY_ACCOUNT_NAME = "account_name";

    /**
     * Looked up on each call rather than held in a field; the platform returns the same
     * preferences object for the same name.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        // A key that was never stored reads as the empty string, so callers cannot tell unset from
        // set to "".
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value even before the write is done.
        prefs().edit().putString(key, value).apply();
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getCachedConfig() {
        return getString(KEY_CONFIG);
    }

    public static void saveConfig(String config) {
        putString(KEY_CONFIG, config);
    }

    public static void saveConfigField(String value) {
        putString(KEY_CONFIG_FIELD, value);
    }

    public static long getNextFetchTime() {
        // 0 until something is stored, so a time comparison against now treats a fetch as already
        // due.
        return prefs().getLong(KEY_NEXT_FETCH, 0L);
    }

    public static void setNextFetchTime(long time) {
        putLong(KEY_NEXT_FETCH, time);
    }

    public static String getSecretConfig() {
        return getString(KEY_SECRET);
    }

    public static void setSecretConfig(String config) {
        putString(KEY_SECRET, config);
    }

    public static void setSecretConfigTime(long time) {
        putLong(KEY_SECRET_TIME, time);
    }

    public static void saveTime(long time) {
        putLong(KEY_EVENT_TIME, time);
    }

    public static String getAccountId() {
        return getString(KEY_ACCOUNT_ID);
    }

    public static String getAccountName() {
        return getString(KEY_ACCOUNT_NAME);
    }

    /** The app's signing certificate, as characters; empty when the package manager gives none. */
    public static String getSignatureContent() {
        try {
            Context context = AppContext.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first certificate is used; a null or empty array gives "".
            return info.signatures != null && info.signatures.length > 0 ? info.signatures[0].toCharsString() : "";
        } catch (Exception e) {
            return "";
        }
    }
}
