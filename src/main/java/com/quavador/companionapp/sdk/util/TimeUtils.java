/*
 * Formats epoch milliseconds and date strings into chat and title labels, and parses pattern
 * strings back into dates, timestamps or comparison results. Each method builds its own
 * SimpleDateFormat on every call, from a pattern constant or a caller-supplied pattern, so no
 * formatter is shared between calls or threads. getTitleDay parses a string with getDateFormat,
 * classifies it against the current day through JudgmentDay, then maps the returned code to a
 * Chinese relative label or a month-day or full date. getNewChatTime compares a message time with
 * the current Calendar field by field to choose between a bare clock time and a full dated time.
 */
package com.quavador.companionapp.sdk.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimeUtils {
    private static final String TAG = TimeUtils.class.getSimpleName();

    // 定义时间格式
    public static final String YYYY_MM_DD = "yyyyMMdd";
    public static final String YYYY_MM_DD_1 = "yyyy-MM-dd";
    public static final String YYYY_MM_DD_2 = "yyyy年MM月dd日";
    public static final String YYYY_MM_DD_3 = "yyyyMMdd HH:mm";
    public static final String YYYY_MM_DD_4 = "yyyy-MM-dd HH:mm";
    public static final String YYYY_MM_DD_5 = "MM月dd日";
    public static final String YYYY_MM_DD_6 = "yyyy-MM-dd";
    public static final String YYYY_MM_DD_7 = "yyyy-MM";
    public static final String YYYY_MM_DD_8 = "yyyyMMdd HH:mm:ss";
    public static final String HH_MM = "HH:mm";
    public static final String HH_MM_1 = "hh:mm";

    private static long lastMinute = 0;
    private static final long MIN = 60 * 1000;
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();
    /**
     * Codes returned by JudgmentDay; TODAY and YESTERDY are given out inversely to their names, so
     * a date one day back yields TODAY and the current day yields YESTERDY.
     */
    private static final int TODAY = 0, OTHER_DAY = 10000, OTHER_YEAR = 10001, TOMORROWDAT = 1, YESTERDY = -1;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so SUNDAY (1) maps to index 0 and SATURDAY (7) to
     * index 6.
     */
    static String[] dayNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 获取消息的显示时间
     */
    public static String getNewChatTime(long time) {
        // 当前时间
        Calendar cal = Calendar.getInstance();

        // 消息时间
        Calendar pre = Calendar.getInstance();
        pre.setTimeInMillis(time);
        int hour = pre.get(Calendar.HOUR_OF_DAY);
        String result = "";
        // Only a message in the same year, month and day of month gets the bare HH:mm form; every
        // other branch ends by assigning the yyyy-MM-dd  HH:mm form (two spaces), which replaces
        // any earlier assignment in that branch.
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            if (cal.get(Calendar.MONTH) == pre.get(Calendar.MONTH)) {
                // temp is a plain day-of-month difference: with now on the 10th, a message on the
                // 9th gives 1, while one on the 12th gives -2 and falls to default.
                int temp = cal.get(Calendar.DATE) - pre.get(Calendar.DATE);
                Log.i(TAG, "getNewChatTime temp = " + temp);
                switch (temp) {
                    case 0: {
                        int minute = pre.get(Calendar.MINUTE);
                        result = getHourAndMin(time);
                        Log.i(TAG, "getNewChatTime result = " + result);
                        break;
                    }
                    case 1: {
                        result = getYearTime(time, "yyyy-MM-dd  HH:mm");
                        break;
                    }
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6: {
                        // 如果是同一周的
                        if (pre.get(Calendar.WEEK_OF_MONTH) == cal.get(Calendar.WEEK_OF_MONTH)) {
                            if (pre.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                                result = dayNames[pre.get(Calendar.DAY_OF_WEEK) - 1] + getHourAndMin(time);
                                result = getYearTime(time, "yyyy-MM-dd  HH:mm");
                            } else {
                                // 上一个周日的情况
                                result = getTime(time, "MM-dd  HH:mm");
                                result = getYearTime(time, "yyyy-MM-dd  HH:mm");
                            }
                        } else {
                            result = getTime(time, "MM-dd  HH:mm");
                            result = getYearTime(time, "yyyy-MM-dd  HH:mm");
                        }
                        break;
                    }
                    default:
                        result = getTime(time, "MM-dd  HH:mm");
                        result = getYearTime(time, "yyyy-MM-dd  HH:mm");
                        break;
                }

            } else {
                result = getTime(time, "MM-dd  HH:mm");
                result = getYearTime(time, "yyyy-MM-dd  HH:mm");
            }
        } else {
            result = getYearTime(time, "yyyy-MM-dd  HH:mm");
        }
        return result;
    }

    /**
     * 获取时和分
     */
    public static String getHourAndMin(long time) {
        // Uses the default locale and time zone with a 24-hour clock, so 1:05 PM local prints as
        // 13:05.
        SimpleDateFormat format = new SimpleDateFormat(HH_MM);
        return format.format(new Date(time));
    }

    /**
     * 按指定格式格式化时间
     */
    public static String getTime(long time, String dateRule) {
        SimpleDateFormat format = new SimpleDateFormat(dateRule);
        return format.format(new Date(time));
    }

    /**
     * 按指定格式格式化时间
     */
    public static String getYearTime(long time, String dateRule) {
        SimpleDateFormat format = new SimpleDateFormat(dateRule);
        return format.format(new Date(time));
    }

    /**
     * The only factory that fixes Locale.CHINA; getTitleDay and compareTimes both parse and format
     * through it.
     */
    public static SimpleDateFormat getDateFormat(String formatStr) {
        return new SimpleDateFormat(formatStr, Locale.CHINA);
    }

    /**
     * Compares the calendar date of date with the current local date. The yesterday and tomorrow
     * checks run before the same-year test so year boundaries are covered: with today Jan 1 and
     * date Dec 31, the years differ and the day-of-year subtraction would never run, but the
     * yesterday check returns TODAY.
     */
    public static int JudgmentDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        Calendar day_calendar = Calendar.getInstance();
        day_calendar.setTime(date);
        // 跨年的昨天和明天
        Calendar yesterday = (Calendar) calendar.clone();
        yesterday.add(Calendar.DATE, -1);
        if (day_calendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && day_calendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return TODAY;
        }
        Calendar tomorrow = (Calendar) calendar.clone();
        tomorrow.add(Calendar.DATE, 1);
        if (day_calendar.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)
                && day_calendar.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR)) {
            return TOMORROWDAT;
        }
        //比较年份
        if (day_calendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            // 比较天数
            int diffDay = day_calendar.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
            Log.i(TAG, "titleDay diffDay = " + diffDay);
            switch (diffDay) {
                case 0:
                    return YESTERDY;
                case -1:
                    return TODAY;
                case 1:
                    return TOMORROWDAT;
                default:
                    return OTHER_DAY;
            }
        }
        return OTHER_YEAR;
    }

    /**
     * Parses dateTime with formart under Locale.CHINA and returns 今天, 昨天 or 明天 for the current,
     * previous and next day, MM月dd日 for other days of this year, and yyyy年MM月dd日 for other years;
     * on a parse failure dateTime itself comes back unchanged.
     */
    public static String getTitleDay(String dateTime, String formart) {
        try {
            Date date = getDateFormat(formart).parse(dateTime);
            int day = JudgmentDay(date);
            // JudgmentDay 对今天返回 YESTERDY，对昨天返回 TODAY
            switch (day) {
                case YESTERDY:
                    return "今天";
                case TODAY:
                    return "昨天";
                case TOMORROWDAT:
                    return "明天";
                default:
                    break;
            }
            switch (day) {
                case OTHER_DAY:
                    return getDateFormat(YYYY_MM_DD_5).format(date);
                case OTHER_YEAR:
                    return getDateFormat(YYYY_MM_DD_2).format(date);
                default:
                    break;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            Log.i(TAG, "titleDay e = " + e);
        }
        // Reached only after a ParseException, because each of JudgmentDay's five codes returns in
        // one of the two switches above.
        return dateTime;
    }

    /**
     * 仅获取时和分
     */
    public static String shortTime(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(HH_MM);
        // Passing the long directly works because DateFormat.format(Object) accepts a Number as
        // epoch milliseconds.
        return dateFormat.format(time);
    }

    /**
     * 获取当前时间
     */
    public static String getCurDate(String fmt) {
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        return sdf.format(new Date());
    }

    /**
     * 获取第二天的时间
     */
    public static String getTomorrowDate(String fmt) {
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Calendar.add carries over month and year, so the last day of December becomes January 1
        // of the next year.
        calendar.add(Calendar.DATE, +1);//把日期往后增加一天,整数  往后推,负数往前移动
        date = calendar.getTime(); //这个时间就是日期往后推一天的结果
        SimpleDateFormat format = new SimpleDateFormat(fmt);
        return format.format(date);
    }

    /**
     * 根据时间嘀嗒值获取时间
     */
    public static String getDateToString(long time, String fmt) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(fmt);
        return sf.format(d);
    }

    /**
     * Parses a yyyyMMdd string to midnight in the default time zone and returns its epoch
     * milliseconds as a decimal string, or null when parsing fails.
     */
    public static String getTime(String user_time) {
        String re_time = null;
        SimpleDateFormat sd = new SimpleDateFormat(YYYY_MM_DD);
        Date d;
        try {
            d = sd.parse(user_time);
            re_time = String.valueOf(d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }

    /**
     * 时间戳转换成字符窜
     *
     * @return yyyy年MM月dd日
     */
    public static String getStrTime(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat(YYYY_MM_DD_2);
        // Long.valueOf throws NumberFormatException for non-numeric input, and nothing here
        // catches it.
        long lcc_time = Long.valueOf(cc_time);
        return sdf.format(new Date(lcc_time));
    }

    /**
     * 获取当前时间
     */
    public static String getNowDatetime() {
        // Unlike getDateFormat, this pattern is built with the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * 时间大小比较
     *
     * @param sourceTime 要比较时间
     * @param destTime   基准时间
     * @return 0 相同  大于0 sourceTime比destTime大  小于0 sourceTime比destTime小
     */
    public static int compareTimes(String sourceTime, String destTime) {
        // Both strings must match yyyyMMdd HH:mm:ss; a source time earlier than the destination
        // returns -1, a later one 1 and an identical one 0.
        SimpleDateFormat sdf = TimeUtils.getDateFormat(YYYY_MM_DD_8);
        Date src = null;
        try {
            src = sdf.parse(sourceTime);
            Date desc = sdf.parse(destTime);
            return src.before(desc) ? -1 : src.after(desc) ? 1 : 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A parse failure of either string also yields 0, so callers cannot tell it apart from
        // equal times.
        return 0;
    }
}
