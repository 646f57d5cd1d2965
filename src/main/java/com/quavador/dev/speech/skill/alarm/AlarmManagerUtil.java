/*
 * Schedules alarms through the system AlarmManager; both methods build a broadcast PendingIntent
 * keyed by the alarm id and hand it to AlarmManager with RTC_WAKEUP.
 */
package com.quavador.dev.speech.skill.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * 系统闹钟：到点广播 ALARM_ACTION（extra：id、tips、soundOrVibrator）
 */
public class AlarmManagerUtil {
    public static final String ALARM_ACTION = "com.quavador.xiaokang.alram.clock";

    /**
     * @param flag            0 单次，1 每天，2 每周（week 1..7 为周一..周日）
     * @param soundOrVibrator 0 震动，1 铃声，2 铃声和震动
     */
    public static void setAlarm(Context context, int flag, int hour, int minute, int id, int week,
                                String tips, int soundOrVibrator) {
        // Starts from now and moves only the clock fields, so the first candidate is today at
        // hour:minute:00.000.
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long interval = AlarmManager.INTERVAL_DAY;
        // Any flag other than 2 keeps a one-day interval; for example, week 1 gives 1 % 7 + 1 = 2
        // (MONDAY) and week 7 gives 0 + 1 = 1 (SUNDAY).
        if (flag == 2) {
            interval = AlarmManager.INTERVAL_DAY * 7;
            // Calendar: SUNDAY=1 .. SATURDAY=7; week: 1=Monday .. 7=Sunday
            calendar.set(Calendar.DAY_OF_WEEK, week % 7 + 1);
        }
        // Rolls a past or current time forward by whole intervals: at 10:00, asking for 08:00
        // daily gives tomorrow at 08:00, and a single alarm (flag 0) also rolls forward one day.
        while (calendar.getTimeInMillis() <= now) {
            calendar.setTimeInMillis(calendar.getTimeInMillis() + interval);
        }
        Intent intent = new Intent(ALARM_ACTION);
        intent.putExtra("id", id);
        intent.putExtra("tips", tips);
        intent.putExtra("soundOrVibrator", soundOrVibrator);
        // Using id as the request code means a later call with the same id replaces the earlier
        // alarm, and FLAG_UPDATE_CURRENT refreshes its extras.
        PendingIntent sender = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Only flag 0 is one-shot; any other flag repeats at the chosen interval.
        if (flag == 0) {
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        } else {
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, sender);
        }
    }

    /** 单次闹钟：在 timeInMillis 发出 intent（request code 为 extra id） */
    public static void setAlarmTime(Context context, long timeInMillis, Intent intent) {
        PendingIntent sender = PendingIntent.getBroadcast(context, intent.getIntExtra("id", 0), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, timeInMillis, sender);
    }
}
