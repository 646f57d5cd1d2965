/*
 * Keeps one SQLite helper per process and hands it out through get, which builds it once from the
 * application context. On first open, onCreate makes two tables. When DB_VERSION rises, onUpgrade
 * drops both tables and recreates them, so any cached rows are lost on an upgrade.
 */
package com.quavador.companionapp.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's local database: the product types of the app and the cached schedules.
 */
class SdkDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "companion_sdk.db";
    /**
     * Raising this number makes the framework call onUpgrade the next time an existing database is
     * opened.
     */
    private static final int DB_VERSION = 1;
    static final String TABLE_DEVICE_TYPE = "device_type";
    static final String TABLE_SCHEDULE = "schedule";
    private static SdkDbHelper sInstance;

    /**
     * Synchronized so that two threads calling at once cannot each build a helper. The application
     * context is stored instead of the caller's, so an activity passed in is not kept alive by the
     * static field.
     */
    static synchronized SdkDbHelper get(Context context) {
        if (sInstance == null) {
            sInstance = new SdkDbHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private SdkDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_DEVICE_TYPE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, config TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_SCHEDULE + " (id INTEGER PRIMARY KEY, deviceId TEXT, userId TEXT, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DEVICE_TYPE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCHEDULE);
        onCreate(db);
    }
}
