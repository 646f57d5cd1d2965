/*
 * Generic table access for one entity type. A subclass supplies the table name and the mappings
 * between an entity, ContentValues and a cursor row, and query turns each matching row into an
 * entity.
 */
package com.rich.czlylibary.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> {
    protected SQLiteOpenHelper helper;
    protected SQLiteDatabase database;

    public BaseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
        // Getting a writable database here may make the helper create or upgrade it, so
        // constructing a DAO can do disk work.
        this.database = helper.getWritableDatabase();
    }

    public abstract String getTableName();

    public abstract ContentValues getContentValues(T entity);

    public abstract T parseCursorToBean(Cursor cursor);

    public abstract void unInit();

    /**
     * Queries the database argument, not the field. An empty result gives an empty list, and the
     * cursor is closed even when parsing a row throws.
     */
    public List<T> query(SQLiteDatabase database, String[] columns, String selection, String[] selectionArgs,
                         String groupBy, String having, String orderBy, String limit) {
        List<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            while (cursor.moveToNext()) {
                list.add(parseCursorToBean(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
