/*
 * Opens the reminder SQLite database through ORMLite as a lazily created singleton; onCreate
 * builds the ReminderDateBean table, and onUpgrade rebuilds it.
 */
package com.quavador.dev.speech.skill.alarm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import com.quavador.dev.core.common.ALog;

import java.sql.SQLException;

/**
 * 闹钟/日程数据库（ORMLite），一个进程一个实例
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    private static final String DB_NAME = "reminder.db";
    private static final int DB_VERSION = 1;
    /**
     * The volatile field and the second null check under the lock make sure that concurrent first
     * callers all get the same instance.
     */
    private static volatile DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    // The application context is kept because the instance lives for the whole
                    // process.
                    instance = new DatabaseHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, ReminderDateBean.class);
        } catch (SQLException e) {
            // A failure is only logged, so the table can be missing afterwards.
            ALog.e(TAG, "create table failed: " + e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // An upgrade drops the table with ignoreErrors set to true, discarding every stored
            // reminder, and then recreates it empty.
            TableUtils.dropTable(connectionSource, ReminderDateBean.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            ALog.e(TAG, "upgrade table failed: " + e);
        }
    }
}
