/*
 * One pending upload row mapped to and from SQLite. The static builders convert between an
 * instance and ContentValues or the current cursor row, using the column-name constants. The
 * fields have no getters, so only these builders read them.
 */
package com.rich.czlylibary.bean;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 待上报的一条记录: 上报地址和参数(json)
 */
public class CzlyUpload {
    public static final String ID = "_id";
    public static final String URL = "url";
    public static final String PARAMS = "params";

    private long id;
    private String url;
    private String params;

    public static ContentValues buildContentValues(CzlyUpload upload) {
        ContentValues values = new ContentValues();
        // The _id is left out, so the row id comes from the table rather than from this object.
        values.put(URL, upload.url);
        values.put(PARAMS, upload.params);
        return values;
    }

    public static CzlyUpload parseCursorToBean(Cursor cursor) {
        CzlyUpload upload = new CzlyUpload();
        upload.id = cursor.getLong(cursor.getColumnIndex(ID));
        upload.url = cursor.getString(cursor.getColumnIndex(URL));
        upload.params = cursor.getString(cursor.getColumnIndex(PARAMS));
        return upload;
    }
}
