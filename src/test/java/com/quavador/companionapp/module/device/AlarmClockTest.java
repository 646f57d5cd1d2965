package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TimePicker;

import com.quavador.companionapp.module.device.activity.AddAlarmClockActivity;
import com.quavador.companionapp.module.device.activity.AlarmClockActivity;
import com.quavador.companionapp.stub.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Alarms: an alarm set on the add screen is stored on the backend and listed by the alarm screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlarmClockTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = DeviceTestSupport.start();
    }

    @After
    public void tearDown() {
        DeviceTestSupport.stop(backend);
    }

    @Test
    public void alarmAddedIsListed() throws Exception {
        ActivityController<AlarmClockActivity> list = Robolectric.buildActivity(AlarmClockActivity.class).setup();
        AlarmClockActivity alarms = list.get();
        DeviceTestSupport.waitFor(() -> alarms.findViewById(R.id.rl_no_alarm_clock).getVisibility() == View.VISIBLE);

        AddAlarmClockActivity add = Robolectric.buildActivity(AddAlarmClockActivity.class).setup().get();
        TimePicker picker = add.findViewById(R.id.time_picker_add_alarm);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(5);
        DeviceTestSupport.tap(add.findViewById(R.id.ll_alarm_clock_add));
        DeviceTestSupport.waitFor(add::isFinishing);

        list.pause().resume();
        RecyclerView rv = alarms.findViewById(R.id.rl_alarm_list);
        DeviceTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, alarms.findViewById(R.id.rl_no_alarm_clock).getVisibility());
    }
}
