package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.quavador.companionapp.module.AppBoot;
import com.quavador.companionapp.module.device.activity.AddAlarmClockActivity;
import com.quavador.companionapp.module.device.activity.AlarmRepeatActivity;
import com.quavador.companionapp.module.device.activity.AlarmClockActivity;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.device.AlarmDateBean;
import com.quavador.companionapp.sdk.util.TimeUtils;
import com.quavador.companionapp.stub.BackendStandIn;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Alarms, from the device tab: an alarm set on the add screen is listed, and deleting it empties the list. */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockTest {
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
    public void alarmAddedIsListedThenDeleted() throws Exception {
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        AlarmClockActivity alarms = DeviceTestSupport.open(main.findViewById(R.id.siv_alarm_clock), AlarmClockActivity.class);
        LoggedInApp.waitFor(() -> alarms.findViewById(R.id.rl_no_alarm_clock).getVisibility() == View.VISIBLE);

        List<View> adds = LoggedInApp.entries(alarms, "添加");
        assertEquals(2, adds.size());   // the empty list's button and the page's own
        AddAlarmClockActivity add = DeviceTestSupport.open(adds.get(1), AddAlarmClockActivity.class);
        assertEquals(add.getString(R.string.device_repeat), ((TextView) add.findViewById(R.id.siv_clock_repeat).findViewById(R.id.leftTv)).getText().toString());
        assertTrue(!DeviceInfoTest.showsCheckBox(add.getWindow().getDecorView()));
        // the repeat page's days, each tapped by its word: Saturday and Sunday make the weekend
        LoggedInApp.tapWord(add, add.getString(R.string.device_repeat));
        AlarmRepeatActivity repeat = LoggedInApp.next(AlarmRepeatActivity.class);
        for (String day : new String[] {"周六", "周日"}) {
            AppBoot.layout(repeat.findViewById(R.id.recycler_view));
            LoggedInApp.tapWord(repeat, day);
        }
        LoggedInApp.tapWord(repeat, repeat.getString(R.string.device_repeat_save));
        LoggedInApp.waitFor(repeat::isFinishing);
        TimePicker picker = add.findViewById(R.id.time_picker_add_alarm);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(5);
        LoggedInApp.tapWord(add, "保存");
        LoggedInApp.waitFor(add::isFinishing);
        LoggedInApp.backTo(alarms);

        RecyclerView list = alarms.findViewById(R.id.rl_alarm_list);
        LoggedInApp.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("07:05", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time_alarm_list)).getText().toString());
        assertEquals(alarms.getString(R.string.lib_repeat_every_weekend), ((TextView) list.getChildAt(0).findViewById(R.id.tv_repeat_clock)).getText().toString());

        list.getChildAt(0).performLongClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        LoggedInApp.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void dayAddedOnReturnToTheRepeatPageKeepsTheDaysSetBefore() throws Exception {
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        AlarmClockActivity alarms = DeviceTestSupport.open(main.findViewById(R.id.siv_alarm_clock), AlarmClockActivity.class);
        AddAlarmClockActivity add = DeviceTestSupport.open(alarms.findViewById(R.id.btn_add_clock), AddAlarmClockActivity.class);
        pickDays(add, "周二", "周三", "周四", "周五", "周六");
        pickDays(add, "周一");   // the page opens again with those days ticked
        LoggedInApp.tapWord(add, "保存");
        LoggedInApp.waitFor(add::isFinishing);
        LoggedInApp.backTo(alarms);
        RecyclerView list = alarms.findViewById(R.id.rl_alarm_list);
        LoggedInApp.waitFor(() -> list.getChildCount() == 1);
        String days = ((TextView) list.getChildAt(0).findViewById(R.id.tv_repeat_clock)).getText().toString();
        List<AlarmDateBean> set = LoggedInApp.call(cb -> AppSdk.get().getDeviceApiClient().getAlarmList(cb));
        LoggedInApp.call(cb -> AppSdk.get().getDeviceApiClient().delAlarm(Collections.singletonList(set.get(0).getId()), cb));   // the other tests start with none
        assertEquals("周一 周二 周三 周四 周五 周六", days);
    }

    private static void pickDays(AddAlarmClockActivity add, String... days) throws Exception {
        LoggedInApp.tapWord(add, add.getString(R.string.device_repeat));
        AlarmRepeatActivity repeat = LoggedInApp.next(AlarmRepeatActivity.class);
        for (String day : days) {
            AppBoot.layout(repeat.findViewById(R.id.recycler_view));
            LoggedInApp.tapWord(repeat, day);
        }
        LoggedInApp.tapWord(repeat, repeat.getString(R.string.device_repeat_save));
        LoggedInApp.waitFor(repeat::isFinishing);
    }

    @Test
    public void oneOffAlarmForTheComingMinuteIsSetForTomorrowWithItsMessage() throws Exception {
        // local noon, whatever the machine's hour: the coming minute is still today's
        TimeZone.setDefault(new SimpleTimeZone((int) (720 - System.currentTimeMillis() / 60000 % 1440) * 60000, "noon"));
        try {
            MainActivity main = DeviceTestSupport.openDeviceTab(backend);
            AlarmClockActivity alarms = DeviceTestSupport.open(main.findViewById(R.id.siv_alarm_clock), AlarmClockActivity.class);
            AddAlarmClockActivity add = DeviceTestSupport.open(alarms.findViewById(R.id.btn_add_clock), AddAlarmClockActivity.class);
            TimePicker picker = add.findViewById(R.id.time_picker_add_alarm);   // it opens at the current time
            picker.setCurrentMinute(picker.getCurrentMinute() + 1);
            LoggedInApp.tap(add.findViewById(R.id.ll_alarm_clock_add));
            LoggedInApp.waitFor(add::isFinishing);
            assertEquals("时间太近，闹钟已设为明天", ShadowToast.getTextOfLatestToast());
            List<AlarmDateBean> set = LoggedInApp.call(cb -> AppSdk.get().getDeviceApiClient().getAlarmList(cb));
            assertEquals(TimeUtils.getTomorrowDate("yyyyMMdd"), set.get(0).getDate());
            LoggedInApp.call(cb -> AppSdk.get().getDeviceApiClient().delAlarm(Collections.singletonList(set.get(0).getId()), cb));   // the other test starts with none
        } finally {
            TimeZone.setDefault(null);
        }
    }
}
