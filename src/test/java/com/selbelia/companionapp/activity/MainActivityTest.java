/*
 * Drives MainActivity after a login against one backend shared by the class. The first test taps
 * each bottom tab and checks that exactly one fragment is visible. The second binds two devices,
 * picks the first from the title's popup list, and checks the current device and the title. The
 * third connects a device client to an MQTT broker, removes the binding on the backend, and
 * publishes an unbind message until the app's list shrinks and the bind tip shows. Each test logs
 * in with its own phone number, so one test's bindings stay out of another's lists.
 */
package com.selbelia.companionapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.stub.BackendStandIn;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen after login: its tabs show their fragments, and the device list in the title switches the device. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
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
    public void eachTabShowsItsFragment() throws Exception {
        MainActivity main = LoggedInApp.login(backend, "13800000301");
        // Home must be shown right after login, with no tap.
        assertEquals("HomeFragment", shownFragment(main));
        LoggedInApp.tap(main.findViewById(R.id.ll_device));
        assertEquals("DeviceFragment", shownFragment(main));
        LoggedInApp.tap(main.findViewById(R.id.ll_skill));
        assertEquals("HomeSkillFragment", shownFragment(main));
        LoggedInApp.tap(main.findViewById(R.id.ll_user));
        assertEquals("UserFragment", shownFragment(main));
        // The smart-home tab is hidden, so it is never tapped.
        assertFalse("no tab without a fragment", main.findViewById(R.id.ll_smart_home).isShown());
    }

    /**
     * Returns the simple name of the single visible fragment, or null when none is visible. It
     * fails when two are visible at once.
     */
    private static String shownFragment(MainActivity main) {
        String shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertTrue("one tab at a time", shown == null);
                shown = f.getClass().getSimpleName();
            }
        }
        return shown;
    }

    @Test
    public void deviceChosenInTheTitleListBecomesCurrent() throws Exception {
        // Registers type p1 under the app's id. Both bindings below use it for the number that
        // logs in.
        backend.addDeviceType(AppSdk.APP_ID, "p1", "Speaker");
        backend.addBoundDevice("13800000302", AppSdk.APP_ID, "p1", "dev001", "Kitchen");
        backend.addBoundDevice("13800000302", AppSdk.APP_ID, "p1", "dev002", "Bedroom");
        MainActivity main = LoggedInApp.login(backend, "13800000302");
        TextView title = main.findViewById(R.id.titleBar).findViewById(R.id.title);
        LoggedInApp.waitFor(() -> "Bedroom".equals(title.getText().toString()));   // the device bound last

        LoggedInApp.tap(title);
        // The title tap opens a PopupWindow, and the application shadow keeps the latest one.
        PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = list.getContentView().findViewById(R.id.main_dev_recyclerView);
        LoggedInApp.waitFor(() -> rows.getChildCount() == 3);   // two devices and "add device"
        // Row 0 holds Kitchen, bound first, while the title showed the device bound last. Tapping
        // the row's item view must make dev001 current and retitle the screen.
        LoggedInApp.tap(rows.getChildAt(0).findViewById(R.id.main_dev_item));

        assertEquals("dev001", GlobalInfo.getCurrentDeviceId());
        assertEquals("Kitchen", title.getText().toString());
    }

    @Test
    public void unbindSentOverMqttRefreshesTheDeviceList() throws Exception {
        // The broker runs before the app's service connects. The device client connects as
        // device-dev001 to the same hub address the app uses.
        io.moquette.broker.Server broker = LoggedInApp.startBroker();
        org.eclipse.paho.client.mqttv3.MqttClient device = new org.eclipse.paho.client.mqttv3.MqttClient(
                com.quavador.companionapp.sdk.mqtt.MqttConstants.IOT_HUB_ADDR, "device-dev001",
                new org.eclipse.paho.client.mqttv3.persist.MemoryPersistence());
        device.connect();
        // finally disconnects the device and stops the broker even when an assertion fails.
        try {
            backend.addDeviceType(AppSdk.APP_ID, "p1", "Speaker");
            backend.addBoundDevice("13800000303", AppSdk.APP_ID, "p1", "dev001", "Kitchen");
            MainActivity main = LoggedInApp.login(backend, "13800000303");
            TextView title = main.findViewById(R.id.titleBar).findViewById(R.id.title);
            LoggedInApp.waitFor(() -> "Kitchen".equals(title.getText().toString()));
            LoggedInApp.runStartedService(com.selbelia.companionapp.ForegroundService.class);   // it connects the app to MQTT
            // Polled so the publishes below don't start before the app's MQTT connection is ready.
            LoggedInApp.waitFor(com.quavador.companionapp.sdk.mqtt.MqttManager.getInstance()::isMqttAlready);

            // Removing the binding on the backend first means the list the app reloads no longer
            // holds dev001.
            backend.removeBoundDevice("13800000303", "dev001");
            LoggedInApp.waitFor(() -> {   // the speaker says so until the app has heard it
                try {
                    // Published again each round, with a 100 ms pause, because a message sent
                    // before the app listens is not delivered to it. Rounds end when only one
                    // entry is left.
                    device.publish("app_dev001", new org.eclipse.paho.client.mqttv3.MqttMessage("{\"do\":\"unbind\"}".getBytes()));
                    Thread.sleep(100);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                LoggedInApp.idle();
                return GlobalInfo.getDevList() != null && GlobalInfo.getDevList().size() == 1;   // only "add device" left
            });
            android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();   // the bind-device tip
            assertTrue(tip.isShowing());
            // Matched by title text, which tells the bind tip apart from any other dialog.
            assertEquals(main.getString(R.string.bind_device_title),
                    ((TextView) tip.findViewById(R.id.tv_lib_dialog_title)).getText().toString());
        } finally {
            device.disconnect();
            broker.stopServer();
        }
    }
}
