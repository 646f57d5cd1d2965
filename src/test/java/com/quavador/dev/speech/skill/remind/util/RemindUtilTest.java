package com.quavador.dev.speech.skill.remind.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.quavador.dev.speech.skill.remind.Event;
import com.quavador.dev.speech.skill.remind.RemindPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemindUtilTest {

    private static Event event(String operation, String repeat) {
        Event e = new Event();
        e.setId(7);
        e.setOperation(operation);
        e.setRepeat(repeat);
        e.setObject("闹钟");
        e.setTimestamp(1700000000L);
        return e;
    }

    /** The alarms of the context the plugin keeps (the first test's Application, as a process keeps one). */
    private static ShadowAlarmManager alarms() {
        RemindPlugin.init(RuntimeEnvironment.getApplication());
        return shadowOf((AlarmManager) RemindPlugin.get().getContext().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void dailyAlarmIsSetThenDeleted() {
        ShadowAlarmManager alarms = alarms();

        RemindUtil.handleAlarm(event("设置", "EVERYDAY"));

        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(24 * 60 * 60 * 1000L, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.android.deskclock.ALARM_ALERT", fired.getAction());
        assertEquals("闹钟", fired.getStringExtra("type"));

        RemindUtil.handleAlarm(event("删除", null));

        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void alarmOnTwoWeekdaysIsSetForBothThenDeleted() {
        ShadowAlarmManager alarms = alarms();

        RemindUtil.handleAlarm(event("设置", "W1W3"));

        assertEquals(2, alarms.getScheduledAlarms().size());
        RemindUtil.handleAlarm(event("删除", null));
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void oneOffAlarmIsSetOnItsDate() {
        ShadowAlarmManager alarms = alarms();
        Event inThreeDays = event("设置", "");
        inThreeDays.setTimestamp((System.currentTimeMillis() / 60000 + 3 * 24 * 60) * 60);

        RemindUtil.handleAlarm(inThreeDays);

        assertEquals(inThreeDays.getTimestamp() * 1000L, alarms.getNextScheduledAlarm().getTriggerAtMs());
    }
}
