/*
 * Caches schedules in SdkDbHelper's schedule table. id, deviceId and userId are kept as columns
 * for filtering, and the whole bean is stored as Gson JSON. insert writes a batch in one
 * transaction, the delete methods remove all rows or a single id, and selectAllByDeviceIdAndUserID
 * decodes matching rows back into beans in ascending id order.
 */
package com.quavador.companionapp.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.quavador.companionapp.sdk.entity.device.ScheduleDateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Local copy of the schedules read from the server, by device and user, shown while offline.
 */
public class ScheduleDateBeanDao {
    private final SdkDbHelper mHelper;
    private final Gson mGson = new Gson();

    public ScheduleDateBeanDao(Context context) {
        mHelper = SdkDbHelper.get(context);
    }

    public void insert(List<ScheduleDateBean> beans) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // One transaction makes the batch all-or-nothing: an exception before
        // setTransactionSuccessful rolls back every row of the call when endTransaction runs.
        db.beginTransaction();
        try {
            for (ScheduleDateBean bean : beans) {
                ContentValues values = new ContentValues();
                values.put("id", bean.getId());
                values.put("deviceId", bean.getDeviceId());
                values.put("userId", bean.getUserId());
                values.put("json", mGson.toJson(bean));
                // On a constraint conflict the existing row is replaced rather than the insert
                // failing.
                db.insertWithOnConflict(SdkDbHelper.TABLE_SCHEDULE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteAll() {
        mHelper.getWritableDatabase().delete(SdkDbHelper.TABLE_SCHEDULE, null, null);
    }

    public void delete(int id) {
        mHelper.getWritableDatabase().delete(SdkDbHelper.TABLE_SCHEDULE, "id = ?", new String[]{String.valueOf(id)});
    }

    public List<ScheduleDateBean> selectAllByDeviceIdAndUserID(String deviceId, String userId) {
        List<ScheduleDateBean> list = new ArrayList<>();
        Cursor cursor = mHelper.getReadableDatabase().query(SdkDbHelper.TABLE_SCHEDULE, new String[]{"json"},
                "deviceId = ? AND userId = ?", new String[]{String.valueOf(deviceId), String.valueOf(userId)},
                null, null, "id ASC");
        try {
            while (cursor.moveToNext()) {
                list.add(mGson.fromJson(cursor.getString(0), ScheduleDateBean.class));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
