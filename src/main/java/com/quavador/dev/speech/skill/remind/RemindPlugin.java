/*
 * Lazily created singleton that holds the application context and, from its constructor, listens
 * for the ALARM_ACTION broadcast. When a broadcast arrives, it finds the stored row with the id
 * from the extra and hands an Event built from that row to RemindUtil.handleAlarm; init must run
 * before get returns anything but null.
 */
package com.quavador.dev.speech.skill.remind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavador.dev.speech.skill.alarm.AlarmManagerUtil;
import com.quavador.dev.speech.skill.alarm.ReminderDateBean;
import com.quavador.dev.speech.skill.alarm.ReminderDateBeanDao;
import com.quavador.dev.speech.skill.remind.util.RemindUtil;

/**
 * 提醒技能：持有设置系统闹钟所用的 Context；同步来的闹钟、日程到点（AlarmManagerUtil.ALARM_ACTION，extra id）
 * 时，按 id 从本地闹钟库取出交给 RemindUtil.handleAlarm
 */
public class RemindPlugin {
    private static volatile RemindPlugin instance;
    private final Context context;

    private RemindPlugin(Context context) {
        this.context = context.getApplicationContext();
        // The receiver is registered once, on the application context, when the singleton is
        // built.
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A missing extra reads as 0, which matches only a row whose id is 0.
                int id = intent.getIntExtra("id", 0);
                // Loads every row through a new DAO on each broadcast and scans them; id is the
                // primary key, so at most one row matches.
                for (ReminderDateBean bean : new ReminderDateBeanDao(c).selectAll()) {
                    if (bean.getId() == id) {
                        Event event = new Event();
                        event.setId(id);
                        event.setDate(bean.getDate());
                        event.setTime(bean.getTime());
                        event.setTimestamp(bean.getTimestamp());
                        event.setObject(bean.getObject());
                        event.setRepeat(bean.getRepeat());
                        event.setEvent(bean.getEvent());
                        RemindUtil.handleAlarm(event);
                    }
                }
            }
        }, new IntentFilter(AlarmManagerUtil.ALARM_ACTION));
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (RemindPlugin.class) {
                if (instance == null) {
                    instance = new RemindPlugin(context);
                }
            }
        }
    }

    public static RemindPlugin get() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
