/*
 * Deletes stored event rows older than midnight seven days ago and is run as a Runnable. It locks
 * on the helper from EventDatabase.getHelper, so the query and delete cannot interleave with other
 * code that synchronizes on the same helper. It runs a query first and deletes only when that
 * query returns rows, then logs the count. Any exception is logged, not thrown.
 */
package com.xiaomi.onetrack.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

import stringguard.core.runtime.decoder.impl.StringDecoder;
import stringguard.core.runtime.decoder.impl.StringDecoder2;

public class CleanupTask implements Runnable {

    public final EventDatabase database;

    public CleanupTask(EventDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        synchronized (EventDatabase.getHelper(this.database)) {
            Cursor cursor = null;

            try {
                SQLiteDatabase db = EventDatabase.getHelper(this.database).getWritableDatabase();
                // cutoff: midnight seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Setting DAY_OF_YEAR below 1 relies on lenient Calendar normalization: day 3
                // minus 7 gives -4, which rolls back into late December of the previous year.
                // MILLISECOND is never cleared, so the cutoff can lie up to 999 ms past midnight.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long time = calendar.getTimeInMillis();

                String selection = StringDecoder2.adData(new byte[]{}, 99);
                // The cutoff goes in as a bound argument, and the same selection and args are
                // reused for the delete.
                String[] args = {Long.toString(time)};

                cursor = db.query(StringDecoder.timer(new byte[]{}, 11), new String[]{}, selection, args, null, null, StringDecoder.timer(new byte[]{}, 36));
                // The delete runs only when the query matched at least one row; the finally block
                // closes the cursor.
                if (cursor.getCount() != 0) {
                    int deleted = db.delete(StringDecoder2.adData(new byte[]{}, 74), selection, args);
                    Logger2.info(StringDecoder.timer(new byte[]{}, 59), StringDecoder.timer(new byte[]{}, 92) + deleted);
                }

                if (Logger2.debug) {
                    Logger2.info(StringDecoder2.adData(new byte[]{}, 58), StringDecoder2.adData(new byte[]{}, 229) + this.database.getEventCount());
                }
            } catch (Exception e) {
                Logger2.error(StringDecoder.timer(new byte[]{}, 176), StringDecoder2.adData(new byte[]{}, 49) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
