/*
 * Lets Room store Date values as epoch-millisecond Long columns and read them back, mapping null
 * to null in both directions.
 */
package com.quavador.companion.module.wechat.repo.source.local;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

public final class Converters {
    @TypeConverter
    public Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
