package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.quavador.companionapp.module.device.activity.RemindersActivity;
import com.quavador.companionapp.module.device.activity.RemindersAddActivity;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.stub.BackendStandIn;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Reminders, from the device tab: a reminder added for half an hour later is what the reminder list shows, at that time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")   // the screen's placeholder rows stand taller than a phone: room for the time choices
public class RemindersTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LoggedInApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void reminderAddedIsListed() throws Exception {
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        RemindersActivity reminders = DeviceTestSupport.open(main.findViewById(R.id.siv_reminders), RemindersActivity.class);
        java.util.List<android.view.View> adds = LoggedInApp.entries(reminders, "添加");
        assertEquals(2, adds.size());   // the empty list's button and the page's own
        RemindersAddActivity add = DeviceTestSupport.open(adds.get(1), RemindersAddActivity.class);
        org.junit.Assert.assertTrue(!DeviceInfoTest.showsCheckBox(add.getWindow().getDecorView()));
        assertEquals(add.getString(R.string.device_reminders_time), ((TextView) add.findViewById(R.id.siv_add_reminders_time).findViewById(R.id.leftTv)).getText().toString());
        ((EditText) add.findViewById(R.id.et_add_reminders)).setText("Buy milk");
        RecyclerView times = add.findViewById(R.id.rl_add_reminders);
        LoggedInApp.tapWord(times, "半小时后");
        long saved = System.currentTimeMillis() + 30 * 60 * 1000;
        LoggedInApp.tapWord(add, "保存");
        LoggedInApp.waitFor(add::isFinishing);
        LoggedInApp.backTo(reminders);

        RecyclerView list = reminders.findViewById(R.id.rl_reminders_list);
        LoggedInApp.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Buy milk", ((TextView) list.getChildAt(0).findViewById(R.id.tv_event_reminder)).getText().toString());
        String at = ((TextView) list.getChildAt(0).findViewById(R.id.tv_time_reminder)).getText().toString();
        java.text.SimpleDateFormat hhmm = new java.text.SimpleDateFormat("HH:mm");
        org.junit.Assert.assertTrue(at, at.equals(hhmm.format(saved)) || at.equals(hhmm.format(saved + 60 * 1000)));
    }

    @Test
    public void everyDayReminderIsListedAsEveryDay() throws Exception {
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        RemindersActivity reminders = DeviceTestSupport.open(main.findViewById(R.id.siv_reminders), RemindersActivity.class);
        RemindersAddActivity add = DeviceTestSupport.open(reminders.findViewById(R.id.btn_add_reminders), RemindersAddActivity.class);
        ((EditText) add.findViewById(R.id.et_add_reminders)).setText("Water plants");
        LoggedInApp.tapWord(add.findViewById(R.id.rl_add_reminders), "半小时后");
        LoggedInApp.tap(add.findViewById(R.id.siv_add_reminders_repeat));
        android.view.ViewGroup wheels = (android.view.ViewGroup) ((android.view.ViewGroup) add.findViewById(R.id.optionspicker)).getChildAt(0);
        android.widget.NumberPicker wheel = (android.widget.NumberPicker) wheels.getChildAt(0);
        assertEquals("每天", wheel.getDisplayedValues()[1]);
        wheel.setValue(1);
        LoggedInApp.tapWord(add, "确定");
        LoggedInApp.tapWord(add, "保存");
        LoggedInApp.waitFor(add::isFinishing);
        LoggedInApp.backTo(reminders);

        RecyclerView list = reminders.findViewById(R.id.rl_reminders_list);
        LoggedInApp.waitFor(() -> list.getChildCount() == 1);
        String day = ((TextView) list.getChildAt(0).findViewById(R.id.tv_date_reminder)).getText().toString();
        java.util.List<com.quavador.companionapp.sdk.entity.device.ScheduleDateBean> set =
                LoggedInApp.call(cb -> AppSdk.get().getDeviceApiClient().getScheduleList(cb));
        LoggedInApp.call(cb -> AppSdk.get().getDeviceApiClient().delSchedule(java.util.Collections.singletonList(set.get(0).getId()), cb));   // the other test starts with none
        assertEquals(reminders.getString(R.string.lib_repeat_every_day), day);
    }
}
