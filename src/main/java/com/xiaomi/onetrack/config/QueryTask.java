/*
 * Reads the cached record for one key from the config database and returns it as a CacheRecord, or
 * null when no row matches or the query fails. call only delegates to queryRecord, so the lookup
 * can be submitted to an executor and awaited through a Future. On the normal path and on a
 * rethrown Throwable the cursor is closed before leaving, and a failed close is only logged.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import obfuscator.runtime.strings.decode.impl.StringDecoder;
import obfuscator.runtime.strings.decode.impl.StringDecoder2;

public class QueryTask implements Callable {
    public final ConfigManager helper;
    public final String key;

    public QueryTask(final ConfigManager helper, final String key) {
        this.helper = helper;
        this.key = key;
    }

    public CacheRecord queryRecord() throws Exception {
        CacheRecord record = null;
        boolean failed = false;

        Cursor cursor = null;
        try {
            try {
                String whereClause = StringDecoder2.adData(new byte[]{}, 173);
                // The key is bound as a selection argument, and the null projection requests every
                // column of the row.
                cursor = ConfigManager.getDbHelperOf(helper).getWritableDatabase().query(StringDecoder.timer(new byte[]{}, 4), null,
                        whereClause, new String[]{key}, null, null, null);

                // Column indexes are looked up by name once, before any row is read, so the code
                // does not depend on column order.
                final int keyColumnIndex = cursor.getColumnIndex(StringDecoder.timer(new byte[]{}, 210));
                final int extraColumnIndex = cursor.getColumnIndex(StringDecoder.timer(new byte[]{}, 161));
                final int valueColumnIndex = cursor.getColumnIndex(StringDecoder2.adData(new byte[]{}, 165));
                final int durationColumnIndex = cursor.getColumnIndex(StringDecoder2.adData(new byte[]{}, 166));

                // Only the first matching row is read; any further rows for the same key are
                // ignored.
                if (cursor.moveToNext()) {
                    record = new CacheRecord();
                    record.key = cursor.getString(keyColumnIndex);
                    String extraStr = cursor.getString(extraColumnIndex);
                    // A null or empty extra column leaves extra null, and getPercent is then
                    // called with that null to set priority.
                    if (!TextUtils.isEmpty(extraStr)) {
                        record.extra = new JSONObject(extraStr);
                    }
                    record.priority = ConfigManager.getPercent(record.extra);
                    record.version = cursor.getString(valueColumnIndex);
                    record.expireTime = cursor.getLong(durationColumnIndex);
                }
            } catch (Exception e) {
                // A failed query or malformed extra JSON is logged and marks the result as failed,
                // even when a record was already partly filled in.
                failed = true;
                Logger2.log(StringDecoder2.adData(new byte[]{}, 43), e.getMessage());
            }
        } catch (Throwable t) {
            // Reached only by throwables the inner catch lets through, such as an Error or a
            // failure while logging; the cursor is closed before rethrowing.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    Logger2.log(StringDecoder.timer(new byte[]{}, 228), StringDecoder.timer(new byte[]{}, 249));
                }
            }
            throw t;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e2) {
                // a failed close is reported differently for a failed query, a found record and no record
                if (failed) {
                    Logger2.log(StringDecoder.timer(new byte[]{}, 70), StringDecoder2.adData(new byte[]{}, 152));
                } else if (record != null) {
                    Logger2.log(StringDecoder.timer(new byte[]{}, 126), StringDecoder2.adData(new byte[]{}, 167));
                } else {
                    Logger2.log(StringDecoder2.adData(new byte[]{}, 14), StringDecoder2.adData(new byte[]{}, 94));
                }
            }
        }
        // failed takes precedence over record, so a partly built record is not returned.
        return failed ? null : record;
    }

    @Override
    public Object call() throws Exception {
        return queryRecord();
    }
}
