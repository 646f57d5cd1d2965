/*
 * Formats and compares dates and durations through static helpers built on SimpleDateFormat and
 * Calendar. Most helpers build a new formatter on each call, either from a caller's pattern in the
 * default locale or through getDateFormat in the Chinese locale. formatDate instead reuses a
 * formatter kept per thread. getTitleDay parses a string, asks JudgmentDay for a day code, and
 * turns that code into a relative label or a shorter date string.
 */
package com.quavador.dev.core.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimeUtils {


    public TimeUtils() {
    }

    public static final String YYYY_MM_DD = "yyyyMMdd";
    public static final String YYYY_MM_DD_1 = "yyyy-MM-dd";
    public static final String YYYY_MM_DD_2 = "yyyy年MM月dd日";
    public static final String YYYY_MM_DD_3 = "yyyyMMdd HH:mm";
    public static final String YYYY_MM_DD_4 = "yyyy-MM-dd HH:mm";
    public static final String YYYY_MM_DD_5 = "MM月dd日";
    public static final String YYYY_MM_DD_6 = "yyyy-MM-dd";
    public static final String YYYY_MM_DD_7 = "yyyy-MM";
    public static final String YYYY_MM_DD_8 = "yyyyMMdd HH:mm:ss";
    public static final String HH_MM_1 = "hh:mm";
    public static final String HH_MM = "HH:mm";
    /**
     * Day codes returned by JudgmentDay; 10000 and 10001 lie outside -1..1, so they never clash
     * with the offset-based codes.
     */
    private static final int TODAY = 0;
    private static final int OTHER_DAY = 10000;
    private static final int YESTERDY = -1;
    private static final int TOMORROWDAT = 1;
    private static final int OTHER_YEAR = 10001;

    /**
     * Each thread gets its own formatter because a SimpleDateFormat keeps mutable state while
     * formatting, so one shared instance would interleave calls.
     */
    private static final ThreadLocal<SimpleDateFormat> SIMPLE_DATE_FORMAT_THREAD_LOCAL = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yy/MM/dd HH:mm", Locale.ENGLISH);
        }
    };

    public static String formatDate(Date date) {
        return SIMPLE_DATE_FORMAT_THREAD_LOCAL.get().format(date);
    }

    /**
     * Renders seconds as MM:SS below one hour and as HH:MM:SS from one hour up, e.g. 125 gives
     * minute 2, second 5, "02:05", and 3725 gives minute 62, hence hour 1, minute 2, second 5,
     * "01:02:05".
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero or negative input returns a fixed string without any arithmetic.
        if (time <= 0)
            return "00: 00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                minute = minute % 60;
                second = time % 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0..9 with a leading zero; the 10..19 branch yields the same digits as Integer.toString,
     * and negatives or larger values are left unpadded.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else if (10 <= i && i < 20)
            retStr = "1" + Integer.toString(i % 10);
        else
            retStr = Integer.toString(i);
        return retStr;
    }

    /**
     * Parses both strings as yyyyMMdd HH:mm:ss and returns -1, 1 or 0. A parse failure on either
     * string also ends at the final return 0, the same result as equal times.
     */
    public static int compareTimes(String time1, String time2) {
        SimpleDateFormat sd = getDateFormat(YYYY_MM_DD_8);
        try {
            Date dt1 = sd.parse(time1);
            Date dt2 = sd.parse(time2);

            if (dt1.before(dt2)) {
                return -1;
            } else if (dt1.after(dt2)) {
                return 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static SimpleDateFormat getDateFormat(String format) {
        return new SimpleDateFormat(format, Locale.CHINA);
    }

    /**
     * The same-day code (constant YESTERDY) is labelled today and the one-day-earlier code
     * (constant TODAY) is labelled yesterday. Dates further away in the current year give month
     * and day, and dates in other years give the full date. A parse failure returns the input
     * unchanged.
     */
    public static String getTitleDay(String curData, String format) {
        Date data;
        try {
            data = getDateFormat(format).parse(curData);
            int flag = TimeUtils.JudgmentDay(data);
            if (TimeUtils.YESTERDY == flag) {
                return "今天";
            } else if (TODAY == flag) {
                return "昨天";
            } else if (TOMORROWDAT == flag) {
                return "明天";
            } else if (OTHER_DAY == flag) {
                return getDateFormat(YYYY_MM_DD_5).format(data);
            } else if (OTHER_YEAR == flag) {
                return getDateFormat(YYYY_MM_DD_2).format(data);
            }

            return curData;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return curData;
    }

    /**
     * Compares only the year and the day of the year against the current clock, so the time of day
     * is ignored.
     */
    public static int JudgmentDay(Date date) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(date);

        // Days in different calendar years always get OTHER_YEAR, even when adjacent: Dec 31 seen
        // on Jan 1 is not reported as yesterday.
        if (yesterday.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            int value = yesterday.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
            switch (value) {
                case 0:
                    return YESTERDY;
                case -1:
                    return TODAY;
                case 1:
                    return TOMORROWDAT;
                default:
                    return OTHER_DAY;
            }
        } else {
            return OTHER_YEAR;
        }
    }

    /**
     * Uses the default locale, unlike getDateFormat, so locale-sensitive fields such as month
     * names can differ.
     */
    public static String getCurDate(String pattern) {
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        Date date = new Date();
        return sf.format(date);
    }

    public static String getTomorrowDate(String pattern) {
        Date date = new Date();
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        // Adds one day and rolls over month and year as needed.
        gc.add(Calendar.DATE, 1);
        Date tomorrow = gc.getTime();
        return new SimpleDateFormat(pattern).format(tomorrow);
    }

    /**
     * Takes milliseconds since the epoch, not seconds.
     */
    public static String stampToDate(long time,String pattern) {
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    public static String getTime(Date time,String pattern){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(time);
    }
}
