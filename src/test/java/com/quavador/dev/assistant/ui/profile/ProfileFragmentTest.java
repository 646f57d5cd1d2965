package com.quavador.dev.assistant.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quavador.companionapp.module.commonui.SettingsItemLayout;
import com.quavador.companionapp.module.device.activity.AlarmClockActivity;
import com.quavador.companionapp.module.device.activity.RemindersActivity;
import com.quavador.auth2.AuthProxy;
import com.quavador.daemon.NodeManager;
import com.quavador.dui.dds.DDS;
import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.speechSdk.DeviceHostExample;
import com.quavador.dev.assistant.ui.ActionBarActivity;
import com.quavador.dev.assistant.ui.MainActivity;
import com.quavador.dev.assistant.ui.profile.about.AppAboutFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device host starts the assistant and opens its main screen: the profile tab's items open the
 * about page, the alarm clocks and the reminders; the overlay item offers to open the permission.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceHostExample.HostApp.class)
public class ProfileFragmentTest {

    /** The host's engine stops with the run. */
    @After
    public void stopEngine() {
        DDS.getInstance().release();
        AuthProxy.getInstance().release();
        NodeManager.getInstance().release2();
    }

    @Test
    public void profileItemsOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        SettingsItemLayout overlay = main.findViewById(R.id.id_overlay_settings);
        assertEquals(app.getString(R.string.go_open), overlay.getEndTextView().getText().toString());

        main.findViewById(R.id.id_about_settings).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(ActionBarActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(AppAboutFragment.class.getName(), about.getStringExtra("fragment"));

        main.findViewById(R.id.id_overlay_alarm).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AlarmClockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.id_overlay_remind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RemindersActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
