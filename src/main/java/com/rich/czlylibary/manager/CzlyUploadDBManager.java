/*
 * Data-access object for CzlyUpload records built on BaseDao. It converts entities to and from
 * ContentValues and cursor rows through CzlyUpload's own static helpers.
 */
package com.rich.czlylibary.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.rich.czlylibary.bean.CzlyUpload;
import com.rich.czlylibary.db.BaseDao;

import java.util.List;

public class CzlyUploadDBManager extends BaseDao<CzlyUpload> {

    public CzlyUploadDBManager(SQLiteOpenHelper sqLiteOpenHelper) {
        super(sqLiteOpenHelper);
    }

    @Override
    public String getTableName() {
        return "";
    }

    @Override
    public ContentValues getContentValues(CzlyUpload entity) {
        return CzlyUpload.buildContentValues(entity);
    }

    @Override
    public CzlyUpload parseCursorToBean(Cursor cursor) {
        return CzlyUpload.parseCursorToBean(cursor);
    }

    @Override
    public void unInit() {

    }

    /**
     * Queries with no columns, filter, grouping or order given, passing num as a string in the
     * final argument.
     */
    public List<CzlyUpload> queryMore(int num){
        return query(database, null, null, null, null, null, null, String.valueOf(num));
    }
}
