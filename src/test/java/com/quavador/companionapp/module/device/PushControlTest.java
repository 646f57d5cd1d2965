package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.ListView;

import com.quavador.companionapp.module.device.activity.PushControlActivity;
import com.quavador.companionapp.stub.BackendStandIn;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push control, from the device tab: a push switched off is still off on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class PushControlTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LoggedInApp.startBackend();
        backend.addPushRule("生活信息推送管理", "weather", "Weather");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void pushSwitchedOffStaysOff() throws Exception {
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        PushControlActivity push = DeviceTestSupport.open(main.findViewById(R.id.siv_push_control), PushControlActivity.class);
        CompoundButton weather = lifeInfoSwitch(push);
        assertTrue(weather.isChecked());   // a push never set is on
        weather.setChecked(false);
        LoggedInApp.tap(push.findViewById(R.id.back));   // back to the groups: the change is sent
        LoggedInApp.tap(push.findViewById(R.id.back));
        LoggedInApp.waitFor(push::isFinishing);

        PushControlActivity again = DeviceTestSupport.open(main.findViewById(R.id.siv_push_control), PushControlActivity.class);
        assertFalse(lifeInfoSwitch(again).isChecked());
    }

    @Test
    public void rulesThatCantBeReadLeaveNoLoadingSpinner() throws Exception {
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        int port = new java.net.URL(backend.baseUrl()).getPort();
        backend.stop();   // the server can't be reached
        DeviceTestSupport.open(main.findViewById(R.id.siv_push_control), PushControlActivity.class);
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            LoggedInApp.idle();   // both requests fail at once
        }
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        backend.start(port);
        assertFalse(shown != null && shown.isShowing());
    }

    private static CompoundButton lifeInfoSwitch(PushControlActivity push) throws Exception {
        java.lang.reflect.Field rules = PushControlActivity.class.getDeclaredField("pushList");
        rules.setAccessible(true);
        LoggedInApp.waitFor(() -> {   // the page has its rules, as a user sees when it stops loading
            try {
                return !((java.util.List<?>) rules.get(push)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        LoggedInApp.tap(push.findViewById(R.id.item_life_info));
        ListView list = push.findViewById(R.id.listview_push);
        LoggedInApp.waitFor(() -> list.getChildCount() == 1);
        return list.getChildAt(0).findViewById(R.id.sb_push_control);
    }
}
