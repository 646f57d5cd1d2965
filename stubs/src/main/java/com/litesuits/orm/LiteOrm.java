/*
 * Stand-in for LiteOrm (com.litesuits.orm): reads objects from an SQLite database. The table is
 * named after the class, and each column fills the field of the same name (strings, numbers,
 * booleans).
 */
package com.litesuits.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class LiteOrm {

    private final SQLiteDatabase db;

    public LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> type = qb.getQueryClass();
        ArrayList<T> list = new ArrayList<>();
        Cursor c = db.query('"' + type.getSimpleName() + '"', null, qb.getWhere(), qb.getWhereArgs(),
                null, null, null);
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T item = ctor.newInstance();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Columns are matched to fields by their Java name alone. The @Table and
                    // @Column annotations that LiteOrm uses to rename tables and columns are not
                    // read here.
                    Field f = findField(type, c.getColumnName(i));
                    if (f != null && !c.isNull(i)) {
                        f.setAccessible(true);
                        f.set(item, read(c, i, f.getType()));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + type.getName(), e);
        } finally {
            c.close();
        }
        return list;
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                return k.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == short.class || t == Short.class) {
            return c.getShort(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (t == double.class || t == Double.class) {
            return c.getDouble(i);
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        } else if (t == byte[].class) {
            return c.getBlob(i);
        }
        return c.getString(i);
    }
}
