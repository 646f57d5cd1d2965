/*
 * Fetches the device's alarm list and schedule list through the DCA SDK, copies each entry into a
 * local ReminderDateBean tagged with the current user, and registers a system alarm for each one.
 * SyncClock starts both requests, and each success callback builds its list, sets an alarm per
 * entry, then replaces that category's stored rows by deleting and inserting. Both callbacks are
 * static and read the static context and DAO, which only the constructor sets, so an instance must
 * exist before a sync runs.
 */
package com.quavador.dev.speech.skill.alarm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.device.AlarmDateBean;
import com.quavador.dca.entity.device.ScheduleDateBean;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.global.GlobalInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReminderAlarmSynManager {
    private static final String TAG = "ReminderAlarmSynManager";
    private static ReminderAlarmSynManager instance;
    /**
     * Static but assigned through this in the constructor, so each new construction replaces the
     * context that pending callbacks use.
     */
    private static Context mContext;
    private static ReminderDateBeanDao dateBeanDao;

    /**
     * The constructor is public, so calling it directly, not only through getInstance, also
     * overwrites the shared context and DAO.
     */
    public ReminderAlarmSynManager(Context context){
        this.mContext = context;
        dateBeanDao = new ReminderDateBeanDao(context);
    }


    /**
     * Lazy singleton: once an instance exists, later calls return it and ignore their context
     * argument.
     */
    public static ReminderAlarmSynManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReminderAlarmSynManager(context);
        }
        return instance;
    }

    /**
     * 同步日程
     */
    public void SyncClock() {
        //闹钟列表
        ALog.d(TAG,"SyncClock=");
        // Both requests go out back to back, and the SDK decides the order of their callbacks.
        // Each callback deletes rows under its own object value, so neither depends on the other
        // finishing first.
        getAlarmData();

        //日程列表
        getRemindData();
    }

    private static void getAlarmData() {
        DcaSdk.getDeviceManager().getAlarmList(new Callback<List<AlarmDateBean>>() {
            @Override
            public void onSuccess(List<AlarmDateBean> alarmDateBeans) {
                ALog.d(TAG, "getAlarmList alarmDateBeans = " + alarmDateBeans.toString());
                final List<ReminderDateBean> reminderDateBeans = new ArrayList<>();
                for (AlarmDateBean alarmBean : alarmDateBeans) {
                    ReminderDateBean bean = new ReminderDateBean();
                    bean.setDate(alarmBean.getDate());
                    bean.setEvent(alarmBean.getEvent());
                    bean.setDeviceId(alarmBean.getDeviceId());
                    bean.setId(alarmBean.getId());
                    bean.setObject(alarmBean.getObject());
                    bean.setRemark(alarmBean.getRemark());
                    bean.setRepeat(alarmBean.getRepeat());
                    bean.setTime(alarmBean.getTime());
                    bean.setTimestamp(alarmBean.getTimestamp());
                    // The user id comes from GlobalInfo at callback time, not from the SDK bean.
                    bean.setUserId(GlobalInfo.getCurrentUserId());
                    reminderDateBeans.add(bean);

                    // 时间戳单位为秒，转换为毫秒
                    long timestamp = alarmBean.getTimestamp();
                    // The SDK timestamp is in seconds, so for example 90 becomes 90000 ms.
                    Date date = new Date(timestamp * 1000L);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // A non-empty repeat value gives a repeating alarm keyed only by hour and
                    // minute, so the date part is dropped. A timestamp that falls at 07:30 local
                    // time passes 7 and 30. A null or empty repeat value instead sets a one-shot
                    // alarm at the exact instant.
                    if (!TextUtils.isEmpty(alarmBean.getRepeat())) {
                        //设置定期闹铃
                        AlarmManagerUtil.setAlarm(mContext, 1,
                                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                                alarmBean.getId(), 0, alarmBean.getEvent(), 2);
                    } else {
                        //设置闹铃时间
                        Intent alarmIntent = new Intent();
                        alarmIntent.setAction("com.quavador.xiaokang.alram.clock");
                        // The one-shot intent carries only this action and the entry's id.
                        alarmIntent.putExtra("id", alarmBean.getId());
                        AlarmManagerUtil.setAlarmTime(mContext, calendar.getTimeInMillis(), alarmIntent);
                    }
                }
                //防重复，全部先删掉，在插入
                dateBeanDao.deleteAllByObject("闹钟");
                dateBeanDao.insert(reminderDateBeans);
            }

            @Override
            public void onFailure(int i, String s) {
                // On failure the error is only logged, and stored rows and set alarms stay as they
                // were.
                ALog.e(TAG," getAlarmList errCode = " + i + " , errMsg = " + s);

            }
        });
    }

    /**
     * Mirrors getAlarmData for schedule entries, differing only in the size-only log and the
     * object value used for deletion.
     */
    private static void getRemindData() {
        DcaSdk.getDeviceManager().getScheduleList(new Callback<List<ScheduleDateBean>>() {
            @Override
            public void onSuccess(List<ScheduleDateBean> scheduleDateBeans) {
                ALog.e(TAG,"getScheduleList onSuccess = " + scheduleDateBeans.size());

                final List<ReminderDateBean> reminderDateBeans = new ArrayList<>();

                for (ScheduleDateBean scheduleBean : scheduleDateBeans) {
                    ReminderDateBean bean = new ReminderDateBean();
                    bean.setDate(scheduleBean.getDate());
                    bean.setEvent(scheduleBean.getEvent());
                    bean.setDeviceId(scheduleBean.getDeviceId());
                    bean.setId(scheduleBean.getId());
                    bean.setObject(scheduleBean.getObject());
                    bean.setRemark(scheduleBean.getRemark());
                    bean.setRepeat(scheduleBean.getRepeat());
                    bean.setTime(scheduleBean.getTime());
                    bean.setTimestamp(scheduleBean.getTimestamp());
                    bean.setUserId(GlobalInfo.getCurrentUserId());
                    reminderDateBeans.add(bean);

                    // 时间戳单位为秒，转换为毫秒
                    long timestamp = scheduleBean.getTimestamp();
                    Date date = new Date(timestamp * 1000L);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Uses the same repeat rule as alarms: hour and minute for repeating entries,
                    // the exact instant otherwise.
                    if (!TextUtils.isEmpty(scheduleBean.getRepeat())) {
                        //设置定期闹铃
                        AlarmManagerUtil.setAlarm(mContext, 1,
                                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                                scheduleBean.getId(), 0, scheduleBean.getEvent(), 2);
                    } else {
                        //设置闹铃时间
                        Intent alarmIntent = new Intent();
                        alarmIntent.setAction("com.quavador.xiaokang.alram.clock");
                        alarmIntent.putExtra("id", scheduleBean.getId());
                        AlarmManagerUtil.setAlarmTime(mContext, calendar.getTimeInMillis(), alarmIntent);
                    }
                }
                //防重复，全部先删掉，在插入
                dateBeanDao.deleteAllByObject("日程");
                dateBeanDao.insert(reminderDateBeans);
            }

            @Override
            public void onFailure(int i, String s) {
                ALog.e(TAG,"getScheduleList errCode = " + i + " , errMsg = " + s);
            }
        });
    }
}
