/*
 * Removes the cache rows that match one key, as a Runnable, using the writable database from
 * ConfigManager's helper.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import obfuscator.runtime.strings.decode.impl.StringDecoder;
import obfuscator.runtime.strings.decode.impl.StringDecoder2;

public class DeleteTask implements Runnable {
    public final ConfigManager helper;
    public final String key;

    public DeleteTask(final ConfigManager helper, final String key) {
        this.helper = helper;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase db = ConfigManager.getDbHelperOf(helper).getWritableDatabase();
            String whereClause = StringDecoder.timer(new byte[]{}, 130);
            String tableName = StringDecoder2.adData(new byte[]{}, 111);
            // The key goes in as a selection argument, not joined into the where clause; any
            // failure, including opening the database, is printed and swallowed, so the caller is
            // not told when a delete did not happen.
            db.delete(tableName, whereClause, new String[]{key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
