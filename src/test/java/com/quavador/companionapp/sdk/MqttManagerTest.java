/*
 * Checks the app's MqttManager singleton against a Moquette broker and a Paho client playing
 * device dev9, both created anew for each test. The device listens on its own id as a topic and
 * speaks on "app_" plus that id. The app is initialised, connected for dev9 and awaited until
 * ready. The device's volume message is then repeated until the registered listener reports it.
 * Finally the app's smart-home switch publish is read from the device's queue.
 */
package com.quavador.companionapp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companionapp.sdk.mqtt.MqttConstants;
import com.quavador.companionapp.sdk.mqtt.MqttListener;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.selbelia.companionapp.testhost.LoggedInApp;

import io.moquette.broker.Server;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * MQTT between the app's MqttManager and a device client, over a Moquette broker on this
 * machine: a device message reaches the app's MqttListener, and an app publish reaches the
 * device's topic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MqttManagerTest {
    private Server broker;
    private MqttClient device;

    @Before
    public void setUp() throws Exception {
        broker = LoggedInApp.startBroker();
        // With a fixed client id, only one such client can be connected to the broker at a time,
        // which is why the device disconnects in tearDown before the broker stops.
        device = new MqttClient(MqttConstants.IOT_HUB_ADDR, "device-dev9", new MemoryPersistence());
        device.connect();
    }

    @After
    public void tearDown() throws Exception {
        device.disconnect();
        broker.stopServer();
    }

    @Test
    public void deviceMessageReachesListenerAndAppPublishReachesDevice() throws Exception {
        final BlockingQueue<String> toDevice = new LinkedBlockingQueue<>();
        // Whatever the app publishes to dev9 lands in toDevice as raw payload text.
        device.subscribe("dev9", (topic, message) -> toDevice.add(new String(message.getPayload())));

        // A one-element array lets the anonymous listener write a value the test can read; -1
        // means nothing has been heard yet, because 0 is a valid volume.
        final int[] volume = {-1};
        MqttManager manager = MqttManager.getInstance();
        manager.registerListener(new MqttListener() {
            @Override
            public void onVolume(int percent) {
                volume[0] = percent;
            }
        });
        manager.initMqtt(RuntimeEnvironment.getApplication());
        manager.connectAndSubscribeDevice("dev9");
        // The device starts publishing only once the manager reports ready.
        LoggedInApp.waitFor(manager::isMqttAlready);

        // the app's subscription is made right after connecting; the device repeats until heard
        LoggedInApp.waitFor(() -> {
            if (volume[0] < 0) {
                // Sets the volume to 40; the 100 ms sleep spaces out the repeats while the
                // listener has not yet fired.
                device.publish("app_dev9", new MqttMessage("{\"do\":\"volume\",\"data\":40}".getBytes()));
                Thread.sleep(100);
            }
            return volume[0] >= 0;
        });
        assertEquals(40, volume[0]);

        // Sends true, so the JSON the device receives must carry do smart_home_switch and data
        // true.
        manager.publishSmartHomeSwitch(true);
        // Waits up to 10 s for the device to receive the publish.
        String received = toDevice.poll(10, TimeUnit.SECONDS);
        JsonObject json = new JsonParser().parse(received).getAsJsonObject();
        assertEquals("smart_home_switch", json.get("do").getAsString());
        assertTrue(json.get("data").getAsBoolean());
    }
}
