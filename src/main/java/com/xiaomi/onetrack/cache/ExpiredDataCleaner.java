/*
 * Deletes stored events older than a seven-day cutoff and then sets the upload paused flag from
 * how many events remain. The whole run holds the lock on the store's helper, so it is serialized
 * with other code that synchronizes on that same helper. The cursor opened for the check is closed
 * in finally whatever happens.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import com.xiaomi.onetrack.config.UploadConfig;
import com.xiaomi.onetrack.util.Logger;

import strcrypt.runtime.support.text.codec.StringDecoder;
import strcrypt.runtime.support.text.codec.StringDecoder2;

public class ExpiredDataCleaner implements Runnable {
    public final EventDatabase store;

    public ExpiredDataCleaner(EventDatabase store) {
        this.store = store;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        synchronized (EventDatabase.getHelper(store)) {
            try {

                SQLiteDatabase sqLiteDatabase = EventDatabase.getHelper(store).getWritableDatabase();
                // 计算七天前0点0分0秒的时间戳
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so subtracting seven from DAY_OF_YEAR rolls into
                // the previous year when needed, e.g. day 3 becomes day -4, which lands on 27
                // December of the year before.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);

                // Example: a run at 15:30 on day 20 of the year gives a cutoff at hour, minute and
                // second zero of day 13, in the default time zone.
                long threshold = calendar.getTimeInMillis();//7天前

                StringBuilder selection = new StringBuilder();
                selection.append(StringDecoder2.decode(new byte[] {}, 199));

                String[] selectionArgs = new String[1];
                // The cutoff is bound as a string argument, and the same selection and argument
                // are reused for the delete, so the query and the delete match the same rows.
                selectionArgs[0] = Long.toString(threshold);
                cursor = sqLiteDatabase.query(StringDecoder2.decode(new byte[] {}, 23), new String[] {}, selection.toString(), selectionArgs, null, null, StringDecoder2.decode(new byte[] {}, 84));

                // The query only tests whether any row matches; delete runs only when at least one
                // does.
                if (cursor.getCount() != 0) {
                    int deleteNum = sqLiteDatabase.delete(StringDecoder.decode(new byte[] {}, 107), selection.toString(), selectionArgs);

                    Logger.debug(StringDecoder.decode(new byte[] { 72, 87, 115, 79, 89, 66, 82, 90, 79, 70, 89, 51, 85, 68, 86, 72, 10 }, 88), StringDecoder.decode(new byte[] {}, 41) + deleteNum);
                }

                // 判断数据库是否清空
                long count = EventDatabase.getInstance().getCount();
                // The remaining count comes from the shared singleton, not from store; an empty
                // table pauses uploads and any other count clears the pause.
                if (count == 0) {
                    UploadConfig.setPaused(true);
                } else {
                    UploadConfig.setPaused(false);
                }
                Logger.debug(StringDecoder.decode(new byte[] {}, 236), StringDecoder.decode(new byte[] {}, 117) + count);
            } catch (Exception e) {
                // Failures are logged as a warning and swallowed, so an exception thrown before
                // this point leaves the paused flag as it was.
                Logger.warn(StringDecoder.decode(new byte[] {}, 181),StringDecoder2.decode(new byte[] {}, 14) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
