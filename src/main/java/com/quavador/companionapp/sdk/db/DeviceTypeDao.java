/*
 * Stores product type lists as rows with one config text column in SdkDbHelper's device type
 * table. insert writes a row and copies the new row id into the passed object. deleteAll empties
 * the table, and selectAll returns every row in ascending id order.
 */
package com.quavador.companionapp.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored product type lists (rows in insertion order).
 */
public class DeviceTypeDao {
    private final SdkDbHelper mHelper;

    public DeviceTypeDao(Context context) {
        mHelper = SdkDbHelper.get(context);
    }

    public long insert(DeviceTypeDb deviceTypeDb) {
        ContentValues values = new ContentValues();
        values.put("config", deviceTypeDb.getConfig());
        long id = mHelper.getWritableDatabase().insert(SdkDbHelper.TABLE_DEVICE_TYPE, null, values);
        // SQLiteDatabase.insert returns -1 when the row could not be written, and that -1 is then
        // stored as the object's id.
        deviceTypeDb.setId(id);
        return id;
    }

    public void deleteAll() {
        mHelper.getWritableDatabase().delete(SdkDbHelper.TABLE_DEVICE_TYPE, null, null);
    }

    public List<DeviceTypeDb> selectAll() {
        List<DeviceTypeDb> list = new ArrayList<>();
        Cursor cursor = mHelper.getReadableDatabase().query(SdkDbHelper.TABLE_DEVICE_TYPE,
                new String[]{"id", "config"}, null, null, null, null, "id ASC");
        try {
            while (cursor.moveToNext()) {
                DeviceTypeDb db = new DeviceTypeDb();
                db.setId(cursor.getLong(0));
                db.setConfig(cursor.getString(1));
                list.add(db);
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        return list;
    }
}
