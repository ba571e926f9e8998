/*
 * Persists event records in an SQLite database reached through one process-wide instance and reads
 * them back in batches of at most 100 rows. New events arrive through insert, which posts a task
 * to BackgroundExecutor instead of writing on the caller's thread. insertEvent, loadEvents,
 * deleteEvents, deleteExpired and updateState all lock the shared DatabaseHelper, so they run one
 * at a time. loadEvents uses shouldRetry to skip rows whose retry count says they are not yet due,
 * and it reports whether rows remain. Rows can then be removed by id through deleteEvents or
 * changed per id through updateState, and creating the instance also posts a cleanup task.
 */
package com.xiaomi.onetrack.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.config.UploadConfig;
import com.xiaomi.onetrack.event.EventInfo;
import com.xiaomi.onetrack.upload.EventBatch;
import com.xiaomi.onetrack.worker.BackgroundExecutor;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import protect.runtime.strings.cipher.decoder.StringDecoder;
import protect.runtime.strings.cipher.decoder.StringResolver;

public class EventDatabase {

    private static final String TAG = null;
    private static final String TABLE_NAME = null;
    
    /**
     * Cap on rows per loadEvents batch; the read loop stops as soon as this many eligible rows are
     * collected.
     */
    private static final int BATCH_SIZE = 100; 
    
    /**
     * Retry count at which a row stops being loaded; deleteExpired also passes it as the bound
     * argument of its where clause.
     */
    private static final int MAX_RETRY_LEVEL = 4;
    private static final int MAX_QUERY_COUNT = 300;
    
    private static final int MAX_DB_SIZE = 200 * 1024;
    private static final int MAX_AGE_DAYS = 7;

    /**
     * Created lazily by initInstance; every public entry point assumes it is built only once.
     */
    private static EventDatabase instance;
    private final DatabaseHelper helper;

    /**
     * Opens the event database at schema version 1; the name and the create statement are decoded
     * at runtime.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String TABLE_EVENTS = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_CONTENT = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_RETRY = null;
        public static final String COLUMN_CREATE_TIME = null;
        public static final String COLUMN_STATE = null;

        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = null;

        /**
         * The database file is not opened here; SQLiteOpenHelper opens it, and runs onCreate on
         * first use, when a readable or writable database is first requested.
         */
        public DatabaseHelper(Context context) {
            super(context, StringDecoder.decode(new byte[]{}, 106), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // 创建事件表
            db.execSQL(StringDecoder.decode(new byte[]{}, 126));
        }

        /**
         * Makes no schema change, so raising DATABASE_VERSION would keep the existing table as it
         * is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * The helper must be assigned before init, because the posted cleanup task receives this
     * instance and may run at once on the background thread.
     */
    private EventDatabase() {
        Context context = AppContext.getContext();
        helper = new DatabaseHelper(context);
        // 清理在 init 中异步执行
        init();
    }

    /**
     * Passing a null where clause to delete removes every row. This method takes no lock itself;
     * loadEvents calls it while already holding the helper lock.
     */
    private void clearTable() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(StringResolver.decode(new byte[]{}, 15), null, null);
            Logger2.debug(StringResolver.decode(new byte[]{}, 207), StringResolver.decode(new byte[]{}, 79));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads all rows in the decoded sort order and keeps the first 100 that shouldRetry accepts.
     * It returns null, not an empty batch, when any exception occurs, so callers must check for
     * null.
     */
    public EventBatch loadEvents() {
        synchronized (helper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = helper.getReadableDatabase();
                cursor = db.query(
                        StringResolver.decode(new byte[]{}, 119),
                        null, // select all
                        null, null, null,
                        null,
                        StringResolver.decode(new byte[]{}, 6)
                );

                int stateIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 60));
                int idIndex = cursor.getColumnIndex(StringResolver.decode(new byte[]{}, 210));
                cursor.getColumnIndex(StringResolver.decode(new byte[]{}, 50));
                cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 7));
                int timeIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 122));
                int contentColumnIndex = cursor.getColumnIndex(StringResolver.decode(new byte[]{}, 154));
                int retryIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 72));

                ArrayList<EventInfo> events = new ArrayList<>();
                long currentTime = System.currentTimeMillis();
                int count = 0;

                // Rows rejected by shouldRetry do not count toward the cap, so one call may scan
                // many rows to fill a batch.
                while (cursor.moveToNext()) {
                    int retry = cursor.getInt(retryIndex);
                    long time = cursor.getLong(timeIndex);
                    
                    // 过滤逻辑：如果不应该重试，直接跳过
                    if (!shouldRetry(currentTime, time, retry)) {
                        continue;
                    }

                    int state = cursor.getInt(stateIndex);
                    String content = cursor.getString(contentColumnIndex);

                    // The retry column is stored as priority and the state column as event type,
                    // so EventInfo getters return these values under those names.
                    EventInfo eventInfo = new EventInfo();
                    eventInfo.setId(cursor.getInt(idIndex));
                    eventInfo.setEventName(content);
                    eventInfo.setEventType(state);
                    eventInfo.setTimestamp(time);
                    eventInfo.setPriority(retry);
                    events.add(eventInfo);
                    
                    count++;
                    
                    // After the break the cursor still sits on the last row read, so isAfterLast
                    // below is false. If that row was the final one, the batch still reports
                    // unfinished, and the next call returns an empty, finished batch.
                    if (count >= BATCH_SIZE) {
                        break;
                    }
                }

                // 判断是否加载完毕
                boolean finished;
                // An empty result always counts as finished, even if rows exist that are only
                // waiting for their retry interval.
                if (events.size() > 0) {
                    Logger2.debug(StringResolver.decode(new byte[]{}, 132), StringResolver.decode(new byte[]{}, 163) + events.size());
                    if (!cursor.isAfterLast()) {
                        finished = false;
                    } else {
                        Logger2.debug(StringDecoder.decode(new byte[]{}, 174), StringResolver.decode(new byte[]{}, 125));
                        finished = true;
                    }
                } else {
                    finished = true;
                }
                // count always equals events.size(), because both grow together in the loop.
                return new EventBatch(count, events, finished);
            } catch (SQLiteBlobTooBigException e) {
                Logger2.error(StringDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 68), e);
                clearTable();
            } catch (Exception e2) {
                Logger2.debug(StringResolver.decode(new byte[]{}, 216), "", e2);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }
    }

    /**
     * Static accessor that exposes the helper, and with it the lock object the database methods
     * synchronize on.
     */
    public static DatabaseHelper getHelper(EventDatabase database) {
        return database.helper;
    }

    public void init() {
        // 异步执行清理任务
        BackgroundExecutor.post(new CleanupTask(this));
    }

    /**
     * Deletes every row the decoded where clause matches with MAX_RETRY_LEVEL bound as its
     * argument. Failures are logged as warnings and swallowed.
     */
    public void deleteExpired() {
        synchronized (helper) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = helper.getWritableDatabase();
                String whereClause = StringResolver.decode(new byte[]{}, 0);
                // Bound values must be strings, so the level is converted with Long.toString; the
                // int widens to long.
                String[] whereArgs = { Long.toString(MAX_RETRY_LEVEL) };
                
                // 优先检查是否存在待删除的数据，避免无谓的磁盘写入
                cursor = db.query(StringDecoder.decode(new byte[]{}, 205), new String[]{}, whereClause, whereArgs, null, null, StringResolver.decode(new byte[]{}, 189));
                // The query asks for an empty column list only so that the count of matching rows
                // can be read.
                int expiredCount = cursor.getCount();
                
                if (expiredCount > 0) {
                    int deletedCount = db.delete(StringDecoder.decode(new byte[]{}, 35), whereClause, whereArgs);
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 183) + deletedCount);
                }
                
                if (Logger2.debugEnabled) {
                    Logger2.debug(StringDecoder.decode(new byte[]{}, 202), StringResolver.decode(new byte[]{}, 14) + getEventCount());
                }
            } catch (Exception e) {
                Logger2.warn(StringResolver.decode(new byte[]{}, 178), StringResolver.decode(new byte[]{}, 118) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Takes no lock. When called from the locked methods it runs while the lock is held, so it
     * sees their changes.
     */
    public long getEventCount() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), StringDecoder.decode(new byte[]{}, 231));
    }

    /**
     * Falls back to the global application context, so code that never calls initInstance still
     * gets an instance.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            initInstance(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Double-checked creation under the class lock. The context argument is not passed on; the
     * constructor reads AppContext itself.
     */
    public static void initInstance(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
    }

    /**
     * Returns before the row is written. A failure to post the task is logged and the event is
     * lost.
     */
    public void insert(EventData eventData) {
        try {
            BackgroundExecutor.post(new CallbackTask(this, eventData));
        } catch (Throwable th) {
            Logger2.debug(StringDecoder.decode(new byte[]{}, 153), StringResolver.decode(new byte[]{}, 1) + th.getMessage());
        }
    }

    /**
     * Retry 0 or less is always due and 4 or more never is. For 1 to 3, the interval comes from
     * UploadConfig at index retry - 1. For example, retry 2 reads getRetryInterval(1) and is due
     * once the absolute time gap reaches that value.
     */
    public boolean shouldRetry(long currentTime, long time, int retry) {
        if (retry <= 0) {
            return true;
        }
        if (retry >= MAX_RETRY_LEVEL) {
            return false;
        }

        int retryInterval = UploadConfig.getRetryInterval(retry - 1);
        // abs lets a stored time later than now, for example after a clock change, still count as
        // elapsed time instead of a negative gap.
        long timeDiff = Math.abs(currentTime - time);
        return timeDiff >= retryInterval;
    }

    /**
     * Returns the new row id, or -1 when the event fails isValid or any Throwable occurs;
     * SQLiteDatabase.insert itself also returns -1 when the insert fails.
     */
    long insertEvent(EventInfo eventInfo) {
        synchronized (helper) {
            try {
                // Invalid events are logged with their session id and never reach the database.
                if (!eventInfo.isValid()) {
                    Logger2.info(StringResolver.decode(new byte[]{}, 59), StringResolver.decode(new byte[]{}, 181) + eventInfo.getSessionId());
                    return -1;
                }

                SQLiteDatabase db = helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(StringResolver.decode(new byte[]{}, 179), eventInfo.getAppId());
                values.put(StringDecoder.decode(new byte[]{}, 72), eventInfo.getPackageName());
                values.put(StringDecoder.decode(new byte[]{}, 161), eventInfo.getSessionId());
                values.put(StringResolver.decode(new byte[]{}, 86), eventInfo.getTimestamp());
                values.put(StringResolver.decode(new byte[]{}, 135), eventInfo.getEventName());
                // A null nullColumnHack is acceptable because values always holds five entries, so
                // it is never empty.
                long id = db.insert(StringDecoder.decode(new byte[]{}, 30), null, values);
                Logger2.debug(StringResolver.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 146) + id);
                if (Logger2.debugEnabled) {
                    Logger2.debug(StringResolver.decode(new byte[]{126, 26, 87, 56, 86, 63, 75, 36, 86, 27, 122, 20, 117, 18, 119, 5}, 63), StringResolver.decode(new byte[]{}, 18) + getEventCount());
                }
                return id;
            } catch (Throwable th) {
                Logger2.debug(StringResolver.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 223) + th.getMessage());
                return -1;
            }
        }
    }

    /**
     * Deletes all listed ids with a single statement and returns the count removed. It returns 0
     * for a null or empty list or on any exception.
     */
    public int deleteEvents(ArrayList<Integer> ids) {
        synchronized (helper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                int affectedRows = 0;
                SQLiteDatabase db = helper.getWritableDatabase();
                
                int firstId = ids.get(0);
                // The buffer size is estimated from the first id's digit count plus one separator.
                // For ids [7, 123, 45], idLen is 2 and bufferSize is 16 + 2 * 3 = 22; the builder
                // grows if longer ids overflow it.
                int idLen = Long.toString(firstId).length() + 1;
                int bufferSize = 16 + idLen * ids.size();

                StringBuilder builder = new StringBuilder(bufferSize);
                builder.append(StringDecoder.decode(new byte[]{}, 157));
                builder.append(StringDecoder.decode(new byte[]{}, 11));
                builder.append(ids.get(0));

                int size = ids.size();
                // The first id was appended before the loop, so the separator goes only between
                // ids and none trails the list.
                for (int i = 1; i < size; i++) {
                    builder.append(StringDecoder.decode(new byte[]{}, 196));
                    builder.append(ids.get(i));
                }
                builder.append(StringResolver.decode(new byte[]{}, 191));

                // The ids are written straight into the where clause and no bind arguments are
                // passed.
                int deleted = db.delete(StringResolver.decode(new byte[]{}, 176), builder.toString(), null);
                affectedRows += deleted;
                Logger2.debug(StringResolver.decode(new byte[]{}, 83), StringResolver.decode(new byte[]{}, 124) + affectedRows);

                if (Logger2.debugEnabled) {
                    Logger2.debug(StringResolver.decode(new byte[]{}, 82), StringResolver.decode(new byte[]{}, 209) + getEventCount());
                }
                return affectedRows;
            } catch (Exception e) {
                Logger2.error(StringResolver.decode(new byte[]{}, 94), StringResolver.decode(new byte[]{}, 122) + e);
                return 0;
            }
        }
    }

    /**
     * Runs one formatted statement per id inside a single transaction, then ends the transaction
     * and closes the database. Every error is logged and swallowed.
     */
    public void updateState(ArrayList<Integer> updateIds) {
        synchronized (helper) {
            try {
                if (updateIds == null || updateIds.size() <= 0) {
                    return;
                }
                
                StringDecoder.decode(new byte[]{}, 215);
                
                SQLiteDatabase db = null;
                try {
                    try {
                        db = helper.getWritableDatabase();
                        // Grouping the statements means either every id is updated or, on failure,
                        // none are.
                        db.beginTransaction();
                        for (int id : updateIds) {
                            db.execSQL(String.format(StringResolver.decode(new byte[]{}, 104), StringResolver.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 254), id));
                        }
                        // Without this mark, endTransaction below would roll the statements back
                        // rather than commit them.
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        Logger2.error(StringDecoder.decode(new byte[]{}, 103), StringResolver.decode(new byte[]{}, 204) + e.getMessage());
                        if (db != null) {
                            try {
                                db.endTransaction();
                                db.close();
                            } catch (Exception e2) {
                                Logger2.error(StringResolver.decode(new byte[]{}, 65), StringResolver.decode(new byte[]{}, 233) + e2.getMessage());
                            }
                        }
                        return;
                    }
                } catch (Throwable th) {
                    // 出错时也结束事务并关闭数据库，再向外抛出
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception e2) {
                            Logger2.error(StringDecoder.decode(new byte[]{}, 110), StringResolver.decode(new byte[]{}, 251) + e2.getMessage());
                        }
                    }
                    throw th;
                }
                // Reached only after a successful loop, so db is non-null here and endTransaction
                // commits.
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception e) {
                    Logger2.error(StringResolver.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 219) + e.getMessage());
                }
            } catch (Throwable th) {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 41) + th.getMessage());
            }
        }
    }
}
