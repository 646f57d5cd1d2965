/*
 * Checks that the network-error reminder switch is saved only after the speaker confirms it over
 * MQTT. An MQTT broker runs beside the backend, and a Paho client plays the speaker: it subscribes
 * to the device id's topic to see what the app sends, and publishes to app_ plus the id to answer.
 * Switching the reminder off makes the app send a net_err_reminder_switch request. Nothing is
 * stored on the backend until the speaker's OK result arrives; after that the stored device data
 * holds the reminder as false.
 */
package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companionapp.module.commonui.SettingsItemLayout;
import com.quavador.companionapp.module.device.activity.DeviceInfoActivity;
import com.quavador.companionapp.module.device.activity.NetworkSettingsActivity;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.MqttConstants;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.stub.BackendStandIn;
import com.selbelia.companionapp.ForegroundService;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.testhost.LoggedInApp;
import com.kyleduo.switchbutton.SwitchButton;
import com.selbelia.companionapp.testhost.FreshProcess;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import io.moquette.broker.Server;

/** The network-error reminder, from the device's settings: kept (for the next visit) once the speaker confirms it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkSettingsTest {
    private static BackendStandIn backend;
    /**
     * Started together with the backend and kept for the whole class.
     */
    private static Server broker;

    @BeforeClass
    public static void startServers() throws Exception {
        backend = LoggedInApp.startBackend();
        broker = LoggedInApp.startBroker();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        // Releases the app's MQTT connection before the broker it uses is stopped.
        FreshProcess.releaseMqtt();
        broker.stopServer();
        backend.stop();
    }

    @Test
    public void reminderSwitchedOffIsKeptOnceTheSpeakerConfirms() throws Exception {
        FreshProcess.releaseMqtt();   // a connection kept from an earlier test class's broker
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        LoggedInApp.runStartedService(ForegroundService.class);
        // A client id unique to each run keeps the speaker's session from clashing with any other
        // client on the broker.
        MqttClient speaker = new MqttClient(MqttConstants.IOT_HUB_ADDR, "speaker-" + System.nanoTime(), new MemoryPersistence());
        speaker.connect();
        BlockingQueue<JsonObject> toSpeaker = new LinkedBlockingQueue<>();
        // Each message the app sends to the device's topic is parsed as JSON and queued for the
        // test to inspect.
        speaker.subscribe(DeviceTestSupport.DEVICE, (topic, message) ->
                toSpeaker.add(new JsonParser().parse(new String(message.getPayload(), "UTF-8")).getAsJsonObject()));
        // Keeps announcing online every 100 ms until MqttManager reports the device connected,
        // because an MQTT message published before the app subscribes is not delivered to it.
        LoggedInApp.waitFor(() -> {
            try {
                speaker.publish("app_" + DeviceTestSupport.DEVICE, new MqttMessage("{\"do\":\"online\"}".getBytes()));
                Thread.sleep(100);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return MqttManager.getInstance().isDeviceConnected();
        });
        ViewGroup pager = main.findViewById(R.id.card_view_pager);
        LoggedInApp.waitFor(() -> pager.getChildCount() == 2);
        DeviceInfoActivity info = DeviceTestSupport.open(pager.findViewById(0), DeviceInfoActivity.class);
        NetworkSettingsActivity network = DeviceTestSupport.open(info.findViewById(R.id.siv_device_net_settings), NetworkSettingsActivity.class);
        SwitchButton reminder = ((SettingsItemLayout) network.findViewById(R.id.settings_network_tips)).getEndSwitchButton();
        LoggedInApp.waitFor(reminder::isChecked);   // on, as never set

        reminder.setChecked(false);
        // A one-element array lets the lambda keep the matching message; any other message polled
        // from the queue is dropped.
        JsonObject[] asked = new JsonObject[1];
        LoggedInApp.waitFor(() -> {
            JsonObject msg = toSpeaker.poll();
            if (msg != null && "net_err_reminder_switch".equals(msg.get("do").getAsString())) asked[0] = msg;
            return asked[0] != null;
        });
        // The request carries the new state, false, in its data field.
        assertFalse(asked[0].get("data").getAsBoolean());
        // Nothing may be stored while the speaker has not yet answered.
        assertEquals(null, saved());   // not kept before the speaker confirms
        // Answers as the speaker with an OK result; the next wait expects the setting to be stored
        // after this.
        speaker.publish("app_" + DeviceTestSupport.DEVICE,
                new MqttMessage("{\"do\":\"net_err_reminder_switch_result\",\"data\":\"OK\"}".getBytes()));
        LoggedInApp.waitFor(() -> saved() != null);
        // The saved device data is a JSON object whose boot_net_err_reminder field must be false.
        assertFalse(new JsonParser().parse(saved()).getAsJsonObject().get("boot_net_err_reminder").getAsBoolean());
        assertFalse(reminder.isChecked());
        speaker.disconnect();
    }

    /**
     * Reads the device data for the current user and device from the app server. A null or empty
     * reply maps to null so that callers can test for nothing stored, and failures become
     * AssertionError for use inside waitFor.
     */
    private static String saved() {
        try {
            String json = LoggedInApp.call(cb -> AppSdk.get().getDeviceApiClient().getUserDeviceDataFromAppServer(2,
                    GlobalInfo.getCurrentUserId(), GlobalInfo.getCurrentDeviceId(), cb));
            return json == null || json.isEmpty() ? null : json;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
