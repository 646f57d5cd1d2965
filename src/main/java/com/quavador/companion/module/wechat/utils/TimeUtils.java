package com.quavador.companion.module.wechat.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化（微信好友词库上传记录的时间）
 */
public class TimeUtils {

    private static final ThreadLocal<SimpleDateFormat> SIMPLE_DATE_FORMAT_THREAD_LOCAL = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            // Uses a two-digit year and the English locale, whatever the device locale is.
            return new SimpleDateFormat("yy/MM/dd HH:mm", Locale.ENGLISH);
        }
    };

    public static String formatDate(Date date) {
        return SIMPLE_DATE_FORMAT_THREAD_LOCAL.get().format(date);
    }
}
