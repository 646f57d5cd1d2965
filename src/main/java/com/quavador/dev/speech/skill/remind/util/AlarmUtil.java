package com.quavador.dev.speech.skill.remind.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.quavador.dev.core.common.ALog;
import com.quavador.dev.speech.skill.remind.Event;

import java.util.Calendar;

/**
 * Schedules alarms through AlarmManager as broadcasts with ALARM_AC. The request code is the event
 * id times 8 plus the weekday (0 for none), so each id holds one pending alarm per weekday.
 */
public class AlarmUtil {
    private static final String TAG = "AlarmUtil";
    private static final String ALARM_AC = "com.android.deskclock.ALARM_ALERT";

    /** The request code of an id's alarm on a weekday (0 for none); setAlarm and cancelAlarm both use it. */
    private static int requestCode(long id, int week) {
        return (int) id * 8 + week;
    }

    /**
     * 设置闹钟
     */
    public static void setAlarmTime(Context context, long when, Intent intent) {
        AlarmManager am = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        PendingIntent sender = PendingIntent.getBroadcast(context,
                intent.getIntExtra("id", 0), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The "intervalMillis" extra is narrowed to int and passed to setWindow as the window
        // length.
        int windowLengthMillis = (int) intent.getLongExtra("intervalMillis", 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setWindow(AlarmManager.RTC_WAKEUP, when, windowLengthMillis, sender);
        }
    }

    /**
     * 取消闹钟
     */
    public static void cancelAlarm(Context context, int id) {
        Intent intent = new Intent(ALARM_AC);
        AlarmManager am = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so a fresh intent with the same action and
        // request code finds each alarm set under that id.
        for (int week = 0; week <= 7; week++) {
            PendingIntent sender = PendingIntent.getBroadcast(context,
                    requestCode(id, week), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            am.cancel(sender);
        }
    }

    /**
     * 设置闹铃
     */
    public static void setAlarm(Context context, Event event) {
        ALog.d(TAG, "setAlarm: " + event.toString());

        Calendar calendar = Calendar.getInstance();

        // Event timestamps are in seconds. A one-off alarm keeps the date; repeating ones keep only
        // the hour and minute.
        calendar.setTimeInMillis(event.getTimestamp() * 1000L);
        ALog.d(TAG, "setAlarm: " + calendar.getTime().toString());

        // An empty repeat means a one-off alarm on the event's date. triggerTime moves it a day on
        // if that time has already passed.
        if (TextUtils.isEmpty(event.getRepeat())) {
            setAlarm(context, AlarmFlag.ONETIME,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    event.getId(), 0, event.getObject(), calendar.getTimeInMillis());

        } else if(event.getRepeat().equals("EVERYDAY") || event.getRepeat().equals("W1W2W3W4W5W6W7")) {
            setAlarm(context, AlarmFlag.EVERYDAY,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    event.getId(), 0, event.getObject(), System.currentTimeMillis());

        } else if(event.getRepeat().contains("W")) {
            // For example, "W1W3" gives [1, 3], and each weekday gets its own setAlarm call with
            // that week number. A non-empty repeat with no "W" schedules nothing.
            int[] weeks = DateUtil.getRepeatWeek(event.getRepeat());
            for(int week : weeks) {
                setAlarm(context, AlarmFlag.PERIOD,
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        event.getId(), week, event.getObject(), System.currentTimeMillis());
            }
        }

    }

    public static enum AlarmFlag {
        ONETIME, EVERYDAY, PERIOD;
    }

    public static void setAlarm(Context context, AlarmFlag flag, int hour, int minute, long id, int week, String event, long dayMillis) {
        ALog.e(TAG, "setAlarm-> flag: " + flag + ", hour: " + hour
                + ", minute: " + minute + ", id: " + id + ", week: " + week);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayMillis);
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        // Periods in milliseconds: 86,400,000 for daily and 604,800,000 for weekly. Both fit in
        // int.
        long period = 0;
        if (flag == AlarmFlag.ONETIME) {
            period = 0;
        } else if (flag == AlarmFlag.EVERYDAY) {
            period = 1000 * 60 * 60 * 24;
        } else if (flag == AlarmFlag.PERIOD) {
            period = 1000 * 60 * 60 * 24 * 7;
        }

        Intent intent = new Intent(ALARM_AC);
        intent.putExtra("id", id);
        intent.putExtra("type", event);

        // Each weekday gets its own request code, so one does not replace another.
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode(id, week), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setRepeating(AlarmManager.RTC_WAKEUP, DateUtil.triggerTime(week, calendar.getTimeInMillis()), period, sender);
        } else {
            if (flag == AlarmFlag.ONETIME) {
                manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
            } else {
                manager.setRepeating(AlarmManager.RTC_WAKEUP, DateUtil.triggerTime(week, calendar.getTimeInMillis()), period, sender);
            }

        }

        ALog.d(TAG, "闹钟设置成功");
    }
}
