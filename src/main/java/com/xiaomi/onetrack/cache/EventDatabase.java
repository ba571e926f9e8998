/*
 * Keeps analytics events in a single SQLite table behind a lazily created singleton. Events arrive
 * through enqueue, which posts a save task to SingleThreadHelper, or through insertEvent, which
 * writes straight away. Each row's JSON body is encrypted before it is stored. doInsert and
 * deleteByIds lock on the shared helper object. queryEvents reads rows in the table's sort order
 * and builds a batch limited by total size and by the first row's priority; the caller can then
 * remove the batch with deleteByIds using the returned ids. A successful insert unpauses
 * UploadConfig, and a deletion pauses it only when the table ends up empty.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.app.EventData;
import com.xiaomi.onetrack.config.UploadConfig;
import com.xiaomi.onetrack.crypto.AesCrypto;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.crypto.HashUtils;
import com.xiaomi.onetrack.util.AccountUtil;
import com.xiaomi.onetrack.util.Logger2;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.StringDecoder2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * {@link EventDatabase} 是负责事件持久化的数据库工具类。
 * 使用单例模式，确保数据库实例全局唯一。
 * 该类通过 SQLiteOpenHelper 管理数据库的创建与初始化，提供事件存储与管理的基础能力。
 * 主要功能包括：
 * <ul>
 *     <li>初始化 SQLite 数据库并创建表</li>
 *     <li>提供事件插入和查询接口</li>
 *     <li>支持按 id 删除事件与清空缓存</li>
 * </ul>
 */
public class EventDatabase {

    private static final String DECODED_TEXT = StringDecoder2.decode(new byte[]{}, 73);

    private static final int MAX_ROWS = 300;
    /**
     * Limit on the summed length of decrypted bodies in one queryEvents batch, 300 * 1024 = 307200
     * characters. It is checked after a row has been added, so a batch can go past it by one row.
     */
    private static final int MAX_TOTAL_SIZE = 300 * 1024;
    /**
     * Limit of 200 * 1024 = 204800 bytes on an encrypted body; doInsert drops a larger event
     * without inserting anything.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;
    private DatabaseHelper dbHelper;

    private static final String DECODED_VALUE = StringDecoder2.decode(new byte[]{}, 218);
    /**
     * Creates the schema in onCreate with one SQL statement at DB_VERSION 1. onUpgrade does
     * nothing, so raising DB_VERSION without adding migration code keeps the existing table
     * unchanged.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_ID = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_PACKAGE_NAME = null;
        public static final String COLUMN_EVENT_ID = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_EVENT_NAME = null;
        public static final String COLUMN_BODY = null;
        public static final String COLUMN_HEADER = null;
        public static final String COLUMN_IS_DELETE = null;

        private static final String DB_NAME_KEY = null;

        private static final int DB_VERSION = 1;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder.decode(new byte[]{}, 12), null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(StringDecoder2.decode(new byte[]{}, 196));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    }

    /**
     * Volatile so that the double-checked locking in init publishes a fully constructed instance
     * to other threads.
     */
    private static volatile EventDatabase INSTANCE;
    private static final int MAX_DAYS = 7;

    /**
     * Builds the helper from AppContext.getContext() and then posts expired-data cleaning to the
     * background helper, so the constructor does no database work itself.
     */
    private EventDatabase() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        initAsync();
    }

    /**
     * Returns the instance's helper; this is the same object that doInsert and deleteByIds
     * synchronize on.
     */
    public static DatabaseHelper getHelper(EventDatabase eventDatabase){
        return eventDatabase.dbHelper;
    }
    /**
     * Registers the one shared RECEIVER for two actions. It is reached on every init call, even
     * when INSTANCE already exists.
     */
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 170));
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 34));
        context.registerReceiver(RECEIVER, intentFilter);
    }
    /**
     * One StateListener object, used for every registration made by registerReceiver.
     */
    private static BroadcastReceiver RECEIVER = new StateListener();

    private static final boolean DEBUG = false;

    /**
     * A null where clause deletes every row in the table. Failures are printed and swallowed, so
     * callers get no signal.
     */
    private void clearAll() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(StringDecoder.decode(new byte[]{}, 73), null, null);
            Logger2.i(StringDecoder2.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 43));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the rows with DatabaseUtils.queryNumEntries on the readable database.
     */
    public long getCount() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), StringDecoder2.decode(new byte[]{}, 25));
    }

    /**
     * Inserts on the caller's thread, skipping the SingleThreadHelper queue that enqueue uses.
     */
    public static void insertEvent(EventDatabase eventDatabase, EventData eventData) {
        eventDatabase.doInsert(eventData);
    }
    /**
     * Lazily creates the instance through init with the application context, which also registers
     * the receiver.
     */
    public static EventDatabase getInstance() {
        if (INSTANCE == null) {
            init(AppContext.getApplicationContext());
        }
        return INSTANCE;
    }


    /**
     * Runs under the helper lock so that inserts and deletions do not interleave. Invalid events
     * are logged with their id and skipped. The timestamp column gets the time of insertion, not a
     * time taken from the event.
     */
    private void doInsert(EventData event) {
        synchronized (dbHelper) {
            if (!event.isValid()) {
                Logger2.e(StringDecoder.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 118) + event.getEventId());
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(StringDecoder2.decode(new byte[]{}, 135), event.getEventName());
            values.put(StringDecoder2.decode(new byte[]{}, 5), event.getPackageName());
            values.put(StringDecoder2.decode(new byte[]{}, 143), event.getEventId());
            values.put(StringDecoder.decode(new byte[]{}, 116), event.getType());
            values.put(StringDecoder2.decode(new byte[]{}, 164), System.currentTimeMillis());
            byte[] bytes = encrypt(event.getJson().toString());
            // The size check runs on the encrypted bytes, so the limit applies to the stored blob
            // rather than to the JSON text.
            if (bytes.length > MAX_BLOB_SIZE) {
                Logger2.w(StringDecoder2.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 78));
                return;
            }
            values.put(StringDecoder2.decode(new byte[]{}, 36), bytes);
            long insert = db.insert(StringDecoder.decode(new byte[]{}, 71), null, values);
            Logger2.i(StringDecoder.decode(new byte[]{}, 145), StringDecoder2.decode(new byte[]{}, 157) + insert);
            // insert returns -1 on failure, and in that case none of the follow-up steps run.
            if (insert != -1) {
                if (Logger2.DEBUG) {
                    Logger2.i(StringDecoder2.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 120) + getCount());
                }
                long l = System.currentTimeMillis();
                // When the event id equals one fixed id, the insert time is also saved through
                // AccountUtil.
                if (StringDecoder2.decode(new byte[]{}, 172).equals(event.getEventId())) {
                    AccountUtil.saveTime(l);
                }
                // With at least one stored row there is something to send, so uploading is
                // unpaused.
                UploadConfig.setPaused(false);
            }
        }
    }

    /**
     * Double-checked locking makes sure only one EventDatabase is built even when several threads
     * race. The context passed in is used only for receiver registration.
     */
    public static void init(Context context) {
        if (INSTANCE == null) {
            synchronized (EventDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EventDatabase();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * The method lock covers only the posting; the actual save runs later on the helper's thread.
     */
    public synchronized void enqueue(EventData event) {
        SingleThreadHelper.post(new EventSaveTask(this, event));
    }

    /**
     * 按顺序读取数据库中的事件，解密后组装成一个 QueryResult。
     * 累计内容长度达到上限时停止读取；没有读到任何事件时返回 null。
     * @param priority 与首行字段比较的上限，超过时不返回数据
     * @return 查询结果，失败或无数据时为 null
     */
    public QueryResult queryEvents(final int priority) {
        String table = StringDecoder.decode(new byte[]{}, 159);
        String orderBy = StringDecoder.decode(new byte[]{}, 85);
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().query(
                    table,
                    null,
                    null,
                    null,
                    null,
                    null,
                    orderBy
            );
            final int indexId = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 164));
            final int indexEventId = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 87));
            cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 113));
            cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 253));
            final int indexPri = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 58));
            final int indexBody = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 158));
            final int indexTimestamp = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 68));
            int totalSize = 0;

            JSONArray bodies = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            boolean firstRow = true;
            int rows = 0;
            // Each row's body is decrypted before the priority check, because both values are
            // needed to build the batch.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(indexId);
                cursor.getLong(indexTimestamp);
                cursor.getString(indexEventId);
                byte[] encrypted = cursor.getBlob(indexBody);
                String content = null;
                if (encrypted != null) {
                    content = decrypt(encrypted);
                }
                // Only the first row is compared with priority. If it is higher, the loop stops
                // with nothing collected and the method returns null.
                if(firstRow) {
                    int rowPriority = cursor.getInt(indexPri);
                    if(rowPriority > priority) {
                        Logger2.i(StringDecoder2.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 159) + priority + StringDecoder.decode(new byte[]{}, 210) + rowPriority);
                        break;
                    }
                    firstRow = false;
                }
                JSONObject wrap = new JSONObject(content);
                try {
                    bodies.put(wrap);
                    ids.add(id);
                    rows++;
                } catch (Exception e) {
                    Logger2.w(StringDecoder2.decode(new byte[]{}, 112), StringDecoder2.decode(new byte[]{}, 13), e);
                }
                // Example: bodies of 200000 and 150000 characters give 350000 >= 307200 after the
                // second row, so the batch ends with two rows.
                totalSize += content.length();
                if(totalSize >= MAX_TOTAL_SIZE){
                    Logger2.i(StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 188) + totalSize);
                    break;
                }
            }
            // Reads one row past the batch to decide lastBatch. It is true when no row follows or
            // when the next row's priority is above the requested one.
            if (ids.size() > 0) {
                boolean lastBatch;
                if(!cursor.moveToNext()) {
                    Logger2.i(StringDecoder2.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 55));
                    lastBatch = true;
                } else {
                    int rowPriority = cursor.getInt(indexPri);
                    if(rowPriority > priority){
                        lastBatch = true;
                    } else {
                        lastBatch = false;
                    }
                }

                // rows and ids.size() always match, because both grow in the same try block.
                return new QueryResult(bodies, rows, ids, lastBatch);
            } else {
                return null;
            }
        } catch(SQLiteBlobTooBigException e) {
            Logger2.w(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 58), e);
            clearAll();
            return null;
        } catch (Exception e) {
            Logger2.i(StringDecoder2.decode(new byte[]{}, 158), "", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 将初始化任务交给后台线程执行。
     */
    public void initAsync() {
        // Posts the cleaner to the same SingleThreadHelper that enqueue uses.
        SingleThreadHelper.post(new ExpiredDataCleaner(this));
    }

    /**
     * Null or empty input returns 0 before the database is opened. The where clause is built by
     * joining the ids; since they are longs, only numbers go into the SQL text.
     */
    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (dbHelper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // Capacity estimate: for ids [12, 345] it is (2 + 1) * 2 + 16 = 22. StringBuilder
                // grows if the real length is larger.
                StringBuilder sb = new StringBuilder((Long.toString(ids.get(0)).length() + 1) * ids.size() + 16);
                sb.append(StringDecoder.decode(new byte[]{}, 15));
                sb.append(StringDecoder.decode(new byte[]{}, 222));
                sb.append(ids.get(0));
                for (int i = 1; i < ids.size(); i++) {
                    sb.append(StringDecoder.decode(new byte[]{}, 146));
                    sb.append(ids.get(i));
                }
                sb = sb.append(StringDecoder2.decode(new byte[]{}, 17));
                int rowsDeleted = db.delete(StringDecoder.decode(new byte[]{}, 123), sb.toString(), null);
                Logger2.i(StringDecoder2.decode(new byte[]{}, 96), StringDecoder2.decode(new byte[]{}, 127) + rowsDeleted);
                // Recounts through the singleton after deleting, then pauses uploading only when
                // no rows remain.
                long count = EventDatabase.getInstance().getCount();
                UploadConfig.setPaused(count == 0);
                Logger2.i(StringDecoder2.decode(new byte[]{119, 1, 100, 10, 126, 51, 82, 60, 93, 58, 95, 45}, 50), StringDecoder.decode(new byte[]{}, 229) + count);
                return rowsDeleted;
            } catch (Exception e) {
                Logger2.w(StringDecoder2.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 93) + e);
                return 0;
            }
        }
    }

    /**
     * The key text is the hex string of Base64Util.getRandomBytes(), and its default-charset bytes
     * serve as the AES key. The plaintext is also encoded with the default charset.
     */
    public static byte[] encrypt(String plainText){
        String secretKey = HashUtils.toHexString(Base64Util.getRandomBytes(), true);
        byte[] cipherText = AesCrypto.encrypt(plainText.getBytes(), secretKey.getBytes());
        return cipherText;
    }

    /**
     * Derives the key text the same way encrypt does, then decodes the result with the platform
     * default charset.
     */
    public static String decrypt(byte[] cipherText){
        String secretKey = HashUtils.toHexString(Base64Util.getRandomBytes(), true);
        byte[] plainText = AesCrypto.decrypt(cipherText, secretKey.getBytes());
        return new String(plainText);
    }
}
