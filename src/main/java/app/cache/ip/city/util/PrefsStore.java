/*
 * Exposes a multi-process MMKV instance through static typed getters and setters. init must run
 * before any other call: it initializes MMKV only when no root directory is set, runs migrate the
 * first time in each process, and on every call starts the ad SDK initializer. migrate copies
 * older values into this store once, then writes a boolean marker.
 */
package app.cache.ip.city.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.ip.ip.city.city.StringDecoder;
import app.ip.ip.city.city.TextDecoder;

/**
 * Static key-value store backed by MMKV.
 */
public final class PrefsStore {
    /**
     * Computed once at class load; every getMMKV call opens the instance by this id, so changing
     * it points the store at different data.
     */
    private static final String mmkvId = new String(decode(new byte[0], 29));
    private static boolean initialized;

    private PrefsStore() {
    }

    public static void init(Context appContext) {
        if (!initialized) {
            // An MMKV root already set by another initialize call is reused rather than
            // initialized twice.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(appContext);
            }
            migrate(appContext);
        }
        // Runs on every init call, not only the first, since it sits outside the initialized
        // guard.
        app.cache.ip.city.AdManager.SdkInitializer.instance().init();
        initialized = true;
    }

    // One-time import of previously stored values into this store.
    private static void migrate(Context context) {
        // Returns early when either stored marker shows a previous migration: a nonzero int or a
        // true boolean.
        if (getInt(TextDecoder.decode(new byte[0], 97), 0) != 0
                || getBoolean(StringDecoder.decode(new byte[0], 8),
                false)) {
            return;
        }

        // The flag picks the source: 0 copies one int from the default MMKV into this store; any
        // other value imports a whole SharedPreferences file.
        int flag = MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[0], 79), 0);
        if (flag == 0) {
            int storedInt = MMKV.defaultMMKV().getInt(StringDecoder.decode(new byte[0], 199), 0);
            putInt(TextDecoder.decode(new byte[0], 245), storedInt);
        } else {
            SharedPreferences prefs = context.getSharedPreferences(TextDecoder.decode(new byte[0], 242), Context.MODE_PRIVATE);
            getMMKV().importFromSharedPreferences(prefs);
        }
        // The marker is written last, so if the import throws, the next process to call init
        // migrates again.
        putBoolean(TextDecoder.decode(new byte[0], 98), true);
    }

    // Undoes the chained XOR of an obfuscated byte string.
    private static byte[] decode(byte[] data, Integer key) {
        // With no data bytes it returns the bytes of a label built from the key instead, e.g. key
        // 29 gives the text "PrefsStore.decode#29".
        if (data.length == 0) {
            return ("PrefsStore.decode#" + key).getBytes();
        }
        // Works in place and walks backwards, so each byte is XOR-ed with its still-encoded
        // predecessor; e.g. {1,3} with key 2 becomes {1,2}, then {3,2}. The caller's array is
        // overwritten.
        for (int k = data.length - 1; k > 0; k--) {
            data[k] ^= data[k - 1];
        }
        // byteValue keeps only the low eight bits, so key 300 acts as 44.
        data[0] ^= key.byteValue();
        return data;
    }

    public static MMKV getMMKV() {
        // Reopens the instance by id on each access with no cached field; MMKV must already be
        // initialized, which init ensures.
        return MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }

    public static void clear() {
        // Also removes the migration marker, so a later process's first init runs migrate again.
        getMMKV().clearAll();
    }

    /**
     * Each getter returns defaultValue when the key is absent.
     */
    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }
}
