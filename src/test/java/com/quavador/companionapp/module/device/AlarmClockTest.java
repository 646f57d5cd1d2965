package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.quavador.companionapp.module.device.activity.AddAlarmClockActivity;
import com.quavador.companionapp.module.device.activity.AlarmClockActivity;
import com.quavador.companionapp.stub.BackendStandIn;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

        AddAlarmClockActivity add = DeviceTestSupport.open(alarms.findViewById(R.id.btn_add_clock), AddAlarmClockActivity.class);
        assertEquals(add.getString(R.string.device_repeat), ((TextView) add.findViewById(R.id.siv_clock_repeat).findViewById(R.id.leftTv)).getText().toString());
        TimePicker picker = add.findViewById(R.id.time_picker_add_alarm);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(5);
        LoggedInApp.tap(add.findViewById(R.id.ll_alarm_clock_add));
        LoggedInApp.waitFor(add::isFinishing);
        LoggedInApp.backTo(alarms);

        RecyclerView list = alarms.findViewById(R.id.rl_alarm_list);
        LoggedInApp.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("07:05", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time_alarm_list)).getText().toString());

        list.getChildAt(0).performLongClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        LoggedInApp.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}
