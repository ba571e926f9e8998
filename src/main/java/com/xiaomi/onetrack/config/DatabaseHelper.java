/*
 * Opens the SQLite database that DeleteTask and QueryTask reach through ConfigManager, and builds
 * its schema on first open by running one SQL statement. The database name, the statement and the
 * log text all come from string helper calls at run time.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import obfuscator.runtime.strings.decode.impl.StringDecoder;
import obfuscator.runtime.strings.decode.impl.StringDecoder2;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String LOG_TAG = null;
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = null;
    public static final String COLUMN_ID = null;
    public static final String COLUMN_KEY = null;
    public static final String COLUMN_VALUE = null;
    public static final String COLUMN_EXTRA = null;
    public static final String COLUMN_TIME = null;
    public static final String COLUMN_DURATION = null;
    public static final String COLUMN_UPDATE_TIME = null;

    /**
     * Version 1 is passed to SQLiteOpenHelper, so onCreate runs only when the database does not
     * exist yet; raising DATABASE_VERSION would send existing databases to onUpgrade instead.
     */
    public DatabaseHelper(Context context) {
        super(context, StringDecoder.timer(new byte[]{}, 80), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // execSQL runs a single statement, so the whole schema must fit in this one string.
        db.execSQL(StringDecoder2.adData(new byte[]{}, 110));
        Log.d(StringDecoder.timer(new byte[]{}, 70), StringDecoder2.adData(new byte[]{}, 24));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
