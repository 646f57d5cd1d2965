package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quavador.companionapp.module.device.activity.RemindersAddActivity;
import com.quavador.companionapp.stub.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Reminders: saving with no text shows the screen's own "enter the reminder" message and stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemindersAddTest {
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
    public void emptyReminderShowsItsMessage() throws Exception {
        RemindersAddActivity add = Robolectric.buildActivity(RemindersAddActivity.class).setup().get();
        DeviceTestSupport.tap(add.findViewById(R.id.ll_alarm_clock_add));
        DeviceTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(add.getString(R.string.device_reminders_msg2), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
