/*
 * Caches named configuration records in memory, backed by a SQLite store that is read, written and
 * deleted through tasks posted to SingleThreadHelper. Readers go through getEntry or findItem,
 * which reload a record via fetchConfig when it is absent from configs or flagged in dirtyFlags.
 * fetchConfig clears the flag before posting the query and waits at most five seconds for the
 * result. writeEntries, reached through the insert task or writeEntriesFor, upserts records and
 * sets each key's flag, so the next read reloads from storage. The typed get…Or helpers find one
 * item inside a record's JSON array and fall back to the caller's default on any miss or error.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.cache.SingleThreadHelper;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import obfuscation.strings.runtime.codec.impl.StringDecoder;
import obfuscation.strings.runtime.codec.impl.SecondaryStringDecoder;

public class ConfigManager {
    private static final String TAG = null;
    /**
     * Upper bound and fallback for parsePercent: missing, negative or above-100 values all become
     * 100.
     */
    private static final int MAX_PERCENT = 100;
    private DatabaseHelper dbHelper;
    /**
     * In-memory copy of each record by config name; an entry is only replaced by a successful
     * fetchConfig and is never removed here. ConcurrentHashMap rejects null keys, so callers must
     * not pass a null name.
     */
    private ConcurrentHashMap<String, CacheRecord> configs;
    /**
     * True means the stored row changed after the cached copy was loaded (set by writeEntries);
     * false is written at the start of each fetch. A name with no flag is treated as clean.
     */
    private ConcurrentHashMap<String, Boolean> dirtyFlags;

    /**
     * Private so that InstanceHolder owns the single instance; the DatabaseHelper is built from
     * AppContext's context at that moment.
     */
    private ConfigManager() {
        configs = new ConcurrentHashMap<>();
        dirtyFlags = new ConcurrentHashMap<>();
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Static accessors let task classes outside this instance reach the helper and the private
     * writeEntries.
     */
    public static DatabaseHelper getDbHelperOf(ConfigManager manager) {
        return manager.dbHelper;
    }

    public static void writeEntriesFor(ConfigManager manager, ArrayList<CacheRecord> records) {
        manager.writeEntries(records);
    }

    public void writeEntriesAsync(List<CacheRecord> records) {
        // The list is copied before posting, so changes the caller makes afterwards do not reach
        // the queued write. The call returns at once; cached records are refreshed only when a
        // later read sees the dirty flag.
        SingleThreadHelper.post(new InsertTask(this, new ArrayList<>(records)));
    }

    public void removeConfig(String configName) {
        // The Runnable is wrapped with a null result only so the caller can block on completion.
        FutureTask<String> deleteTask = new FutureTask<>(new DeleteTask(this, configName),
                null);
        SingleThreadHelper.post(deleteTask);
        try {
            // Waits with no timeout until the delete has run; failures, including one thrown
            // inside the task, are printed and swallowed.
            deleteTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared pattern for all five typed getters: findItem selects the array item whose name equals
     * type, then the key is read from it. A missing item returns the default quietly; a missing
     * key or a value that cannot be converted makes the org.json getter throw, which is logged and
     * also returns the default.
     */
    public boolean getBooleanOr(String configName, String type, String key, boolean defaultValue) {
        try {
            JSONObject d = findItem(configName, type);
            if (d == null) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 17),
                        SecondaryStringDecoder.decode(new byte[]{}, 200));
                return defaultValue;
            }
            return d.getBoolean(key);
        } catch (Exception e) {
            Logger2.error(SecondaryStringDecoder.decode(new byte[]{}, 61),
                    SecondaryStringDecoder.decode(new byte[]{}, 25) + e.toString());
            return defaultValue;
        }
    }

    public String getStringOr(String configName, String type, String key, String defaultValue) {
        try {
            JSONObject d = findItem(configName, type);
            if (d == null) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 249),
                        SecondaryStringDecoder.decode(new byte[]{}, 84));
                return defaultValue;
            }
            return d.getString(key);
        } catch (Exception e) {
            Logger2.error(SecondaryStringDecoder.decode(new byte[]{}, 243),
                    SecondaryStringDecoder.decode(new byte[]{}, 30) + e.toString());
            return defaultValue;
        }
    }

    /**
     * getInt converts numeric values that org.json can coerce, so a stored 3.9 yields 3 and a
     * numeric string such as "7" yields 7.
     */
    public int getIntOr(String configName, String type, String key, int defaultValue) {
        try {
            JSONObject d = findItem(configName, type);
            if (d == null) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 229),
                        SecondaryStringDecoder.decode(new byte[]{}, 154));
                return defaultValue;
            }
            return d.getInt(key);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 66),
                    SecondaryStringDecoder.decode(new byte[]{}, 174) + e.toString());
            return defaultValue;
        }
    }

    public long getLongOr(String configName, String type, String key, long defaultValue) {
        try {
            JSONObject d = findItem(configName, type);
            if (d == null) {
                Logger2.info(SecondaryStringDecoder.decode(new byte[]{}, 46),
                        StringDecoder.decode(new byte[]{}, 18));
                return defaultValue;
            }
            return d.getLong(key);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 246),
                    SecondaryStringDecoder.decode(new byte[]{}, 136) + e.toString());
            return defaultValue;
        }
    }

    public double getDoubleOr(String configName, String type, String key, double defaultValue) {
        try {
            JSONObject d = findItem(configName, type);
            if (d == null) {
                Logger2.info(StringDecoder.decode(new byte[]{}, 134),
                        SecondaryStringDecoder.decode(new byte[]{}, 48));
                return defaultValue;
            }
            return d.getDouble(key);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 117),
                    StringDecoder.decode(new byte[]{}, 69) + e.toString());
            return defaultValue;
        }
    }

    public void fetchConfig(String configName) {
        // The query runs on the helper's thread; this thread only waits for its result.
        FutureTask<CacheRecord> fetchTask = new FutureTask<>(new QueryTask(this, configName));
        // The flag is cleared before posting, so a write that finishes after this point sets it
        // again and forces another reload on the next read.
        dirtyFlags.put(configName, false);
        SingleThreadHelper.post(fetchTask);
        try {
            // After five seconds a TimeoutException is caught below and the cache keeps its
            // previous record, or none.
            CacheRecord cacheRecord = fetchTask.get(5, TimeUnit.SECONDS);
            // A null result leaves any older cached record in place rather than clearing it.
            if (cacheRecord != null) {
                configs.put(configName, cacheRecord);
                if (Logger2.debugEnabled) {
                    Logger2.info(StringDecoder.decode(new byte[]{}, 195),
                            SecondaryStringDecoder.decode(new byte[]{}, 50) + configName
                            + SecondaryStringDecoder.decode(new byte[]{}, 154) + cacheRecord.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(SecondaryStringDecoder.decode(new byte[]{}, 122),
                    SecondaryStringDecoder.decode(new byte[]{}, 248) + e.toString());
        }
    }

    public CacheRecord getEntry(String configName) {
        Logger2.info(StringDecoder.decode(new byte[]{}, 233),
                SecondaryStringDecoder.decode(new byte[]{}, 175) + configName);
        // Guards the maps, which reject null keys, and treats "" as no config.
        if (TextUtils.isEmpty(configName)) {
            return null;
        }
        Logger2.info(SecondaryStringDecoder.decode(new byte[]{}, 238),
                SecondaryStringDecoder.decode(new byte[]{}, 146) + dirtyFlags
                + StringDecoder.decode(new byte[]{}, 216) + configs.get(configName));
        try {
            // && binds tighter than ||: reload when there is no cached record, or when a flag
            // exists and is true.
            if (configs.get(configName) == null || dirtyFlags.containsKey(configName)
                    && dirtyFlags.get(configName)) {
                fetchConfig(configName);
            }
        } catch (Exception e) {
            Logger2.error(SecondaryStringDecoder.decode(new byte[]{}, 0),
                    SecondaryStringDecoder.decode(new byte[]{}, 17) + e.getMessage());
        }
        // Read again after the possible fetch; still null if the fetch failed, timed out or found
        // nothing.
        return configs.get(configName);
    }

    public String getStringValue(String configName) {
        CacheRecord entry = getEntry(configName);
        // Returns "" both when no record or extra exists and when optString finds no such field.
        return entry != null && entry.extra != null
                ? entry.extra.optString(SecondaryStringDecoder.decode(new byte[]{}, 60))
                : "";
    }

    /**
     * Returns 100 for an empty name or when no record can be loaded.
     */
    public long getExpireTime(String configName, String key) {
        if (TextUtils.isEmpty(configName)) {
            return 100L;
        }
        try {
            // Only a missing record triggers a fetch here; a dirty one is reloaded by findItem
            // inside getIntOr.
            if (configs.get(configName) == null) {
                fetchConfig(configName);
            }
            if (configs.get(configName) != null) {
                // key is passed as the item name, and -1 signals that the item or its field is
                // missing. Example: an item named key holding 30 returns 30; with no such item the
                // record's own expireTime is returned.
                int timeRet = getIntOr(configName, key,
                        StringDecoder.decode(new byte[]{}, 177), -1);
                if (timeRet == -1) {
                    CacheRecord config = configs.get(configName);
                    if (config != null) {
                        Logger2.info(SecondaryStringDecoder.decode(new byte[]{}, 246),
                                StringDecoder.decode(new byte[]{}, 190) + config.expireTime);
                        return config.expireTime;
                    }
                }
                Logger2.info(SecondaryStringDecoder.decode(new byte[]{}, 218),
                        StringDecoder.decode(new byte[]{}, 8) + timeRet);
                return timeRet;
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 85),
                    SecondaryStringDecoder.decode(new byte[]{}, 85) + e.toString());
        }
        Logger2.info(SecondaryStringDecoder.decode(new byte[]{}, 20),
                SecondaryStringDecoder.decode(new byte[]{}, 67));
        return 100L;
    }

    /**
     * Linear scan of the record's JSON array, returning the first item whose name field equals
     * eventName, or null.
     */
    private JSONObject findItem(String configName, String eventName) {
        if (TextUtils.isEmpty(configName) || TextUtils.isEmpty(eventName)) {
            return null;
        }
        try {
            // Same reload rule as getEntry, so typed getters also see writes made since the last
            // fetch.
            if (configs.get(configName) == null || dirtyFlags.containsKey(configName)
                    && dirtyFlags.get(configName)) {
                fetchConfig(configName);
            }
            CacheRecord record = configs.get(configName);
            if (record != null) {
                JSONObject value = record.extra;
                if (value != null) {
                    JSONArray items = value.optJSONArray(StringDecoder.decode(new byte[]{}, 188));
                    if (items != null) {
                        for (int i = 0; i < items.length(); i++) {
                            // getJSONObject throws on a non-object element; the catch below then
                            // ends the scan and the method returns null.
                            JSONObject item = items.getJSONObject(i);
                            String name = item.optString(StringDecoder.decode(new byte[]{}, 23));
                            if (TextUtils.equals(eventName, name)) {
                                if (Logger2.debugEnabled) {
                                    Logger2.info(StringDecoder.decode(new byte[]{50, 114, 88, 98, 118, 100, 83,
                                                    122, 57, 53, 88, 89, 117, 100, 101, 50, 48, 98, 84, 71, 10}, 153),
                                            SecondaryStringDecoder.decode(new byte[]{}, 14)
                                            + (item != null ? item.toString() : ""));
                                }
                                return item;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(SecondaryStringDecoder.decode(new byte[]{}, 5),
                    SecondaryStringDecoder.decode(new byte[]{}, 181) + e.toString());
        }
        return null;
    }

    /**
     * Unlike findItem, this reads a top-level field of extra named eventName. A missing record,
     * extra or field gives false, and optBoolean also accepts the string "true".
     */
    public boolean isEnabled(String configName, String eventName) {
        boolean tracking = false;
        try {
            CacheRecord record = getEntry(configName);
            if (record != null) {
                JSONObject v = record.extra;
                if (v != null && v.has(eventName)) {
                    tracking = record.extra.optBoolean(eventName);
                }
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 18),
                    SecondaryStringDecoder.decode(new byte[]{}, 23) + e.toString());
        }
        return tracking;
    }

    /**
     * optInt gives 0 when the field is absent or not numeric, matching the 0 returned for a
     * missing record.
     */
    public int getCount(String configName) {
        CacheRecord record = getEntry(configName);
        if (record != null) {
            JSONObject value = record.extra;
            if (value != null) {
                return value.optInt(StringDecoder.decode(new byte[]{}, 40));
            }
        }
        return 0;
    }

    public String getVersion(String configName) {
        CacheRecord record = getEntry(configName);
        if (record != null) {
            // May be null when the stored record carries no version; "" only means no record.
            return record.version;
        }
        return "";
    }

    public static int getPercent(JSONObject config) {
        return parsePercent(config);
    }

    /**
     * Example: 30 stays 30, while 150 or -5 become 100. A null strategy throws inside the try and
     * also yields 100.
     */
    private static int parsePercent(JSONObject strategy) {
        try {
            int percent = strategy.optInt(StringDecoder.decode(new byte[]{}, 142), MAX_PERCENT);
            if (percent < 0 || percent > MAX_PERCENT) {
                percent = MAX_PERCENT;
            }
            return percent;
        } catch (Exception e) {
            Logger2.info(StringDecoder.decode(new byte[]{}, 28),
                    StringDecoder.decode(new byte[]{}, 211) + e.getMessage());
        }
        return MAX_PERCENT;
    }

    // Updates or inserts each record in one transaction and marks it dirty so the next read reloads it.
    private void writeEntries(ArrayList<CacheRecord> records) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // Selection clause applied to every record, with the record's key as its only
            // argument.
            String entryId = StringDecoder.decode(new byte[]{}, 162);
            for (CacheRecord c : records) {
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(new byte[]{}, 217), c.key);
                values.put(SecondaryStringDecoder.decode(new byte[]{}, 222), c.expireTime);
                // Columns for a null extra or version are left out, so an update keeps the values
                // already stored in them.
                if (c.extra != null) {
                    values.put(SecondaryStringDecoder.decode(new byte[]{}, 19), c.extra.toString());
                }
                if (c.version != null) {
                    values.put(SecondaryStringDecoder.decode(new byte[]{}, 163), c.version);
                }
                String[] entryIdArr = new String[]{c
                        .key
                };
                // Counts existing rows for the key to choose between update and insert.
                long count = DatabaseUtils.queryNumEntries(db,
                        SecondaryStringDecoder.decode(new byte[]{}, 146), entryId, entryIdArr);
                if (count > 0) {
                    int update = db.update(StringDecoder.decode(new byte[]{}, 181), values, entryId,
                            entryIdArr);
                    Logger2.info(StringDecoder.decode(new byte[]{}, 153),
                            StringDecoder.decode(new byte[]{}, 76) + update);
                } else {
                    long insert = db.insert(StringDecoder.decode(new byte[]{}, 73), null, values);
                    Logger2.info(SecondaryStringDecoder.decode(new byte[]{}, 128),
                            SecondaryStringDecoder.decode(new byte[]{}, 37) + insert);
                }
                // Set for each written key so the next getEntry or findItem reloads it instead of
                // serving the old cache.
                dirtyFlags.put(c.key, true);
            }
            // Only this call makes endTransaction commit; every other path ends without it, and
            // SQLite rolls the batch back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 9),
                    StringDecoder.decode(new byte[]{}, 12), e);
            if (db != null) {
                try {
                    // Exception path: ends the transaction uncommitted so none of this batch is
                    // stored, then returns normally.
                    db.endTransaction();
                } catch (Exception e1) {
                    Logger2.error(StringDecoder.decode(new byte[]{}, 48),
                            StringDecoder.decode(new byte[]{}, 97) + e1);
                }
            }
            return;
        } catch (Throwable t) {
            // Non-Exception throwables also end the transaction before being rethrown to the
            // caller.
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e1) {
                    Logger2.error(SecondaryStringDecoder.decode(new byte[]{}, 135),
                            SecondaryStringDecoder.decode(new byte[]{}, 36) + e1);
                }
            }
            throw t;
        }
        if (db != null) {
            try {
                // Normal path: commits the batch marked successful above.
                db.endTransaction();
            } catch (Exception e) {
                Logger2.error(SecondaryStringDecoder.decode(new byte[]{}, 214),
                        SecondaryStringDecoder.decode(new byte[]{}, 226) + e);
            }
        }
    }

    /**
     * Holder idiom: the JVM creates the instance once, when get() first loads this class, and
     * class initialization makes that safe across threads.
     */
    public static class InstanceHolder {
        private static final ConfigManager instance = new ConfigManager();

        private InstanceHolder() {}

        public static ConfigManager get() {
            return instance;
        }
    }
}
