/*
 * Runs the voice map flow end to end over a real MQTT broker, with a Paho client playing device
 * dev7. The test sends the device's JSON commands on the app topic and waits for each answer
 * through reply. reply idles the app's main thread while it drains the queue that the subscription
 * fills. Each step checks both the screen the app opens and the answer the device gets. tearDown
 * disconnects the device, releases the app's MQTT client and logs out.
 */
package com.quavador.companionapp.module.map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companionapp.module.AppBoot;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;
import com.quavador.companionapp.module.map.activity.CustomAmapRouteActivity;
import com.quavador.companionapp.module.map.activity.CustomMapActivity;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.MqttConstants;
import com.quavador.companionapp.sdk.mqtt.MqttManager;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The device's voice map commands arriving over MQTT, from the app's start with a bound device:
 * a search opens the map and its places are counted back to the device; choosing one starts
 * navigation, whose remaining distance the device can ask for; quitting ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class MapVoiceTest {
    /**
     * Created inside the test, so it stays null if the test fails before that point.
     */
    private MqttClient device;
    /**
     * Filled on the Paho callback thread with every message the device receives, and drained by
     * reply on the test thread.
     */
    private final BlockingQueue<JsonObject> replies = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void servers() throws Exception {
        AppBoot.startServers(true);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        AppBoot.stopServers();
    }

    @After
    public void tearDown() throws Exception {
        // device is null when the test failed before creating the client.
        if (device != null) device.disconnect();
        FreshProcess.releaseMqtt();
        AppBoot.logout();
    }

    private void send(String json) throws Exception {
        // The device publishes on app_dev7 and listens on dev7, so each direction has its own
        // topic.
        device.publish("app_dev7", new MqttMessage(json.getBytes("UTF-8")));
    }

    /** The next reply of this kind the device gets (the app also sends it other messages). */
    private JsonObject reply(String action) throws Exception {
        // Deadline of 10 s on the wall clock. Each turn runs the app's main thread and then waits
        // up to 50 ms for a message. Messages with another do value are dropped, not put back, so
        // a later call cannot see them.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            LoggedInApp.idle();   // the app handles MQTT messages on its main thread
            JsonObject m = replies.poll(50, TimeUnit.MILLISECONDS);
            if (m != null && action.equals(m.get("do").getAsString())) return m;
        }
        throw new AssertionError("no " + action);
    }

    @Test
    public void voiceSearchChooseNavigateAndQuit() throws Exception {
        // The location is set before login and start, so the map has a position when the search
        // arrives.
        CustomMapActivityTest.setLocation(39.9087, 116.3975);
        AppBoot.login("13700000001");
        AppBoot.bindDevice("dev7", "Car speaker", "p1");
        device = new MqttClient(MqttConstants.IOT_HUB_ADDR, "device-dev7", new MemoryPersistence());
        device.connect();
        device.subscribe("dev7", (topic, message) ->
                replies.add(new JsonParser().parse(new String(message.getPayload(), "UTF-8")).getAsJsonObject()));
        AppBoot.startLoggedIn(null);
        // Commands are sent only after the app's MQTT connection is ready and dev7 is the current
        // device.
        LoggedInApp.waitFor(() -> MqttManager.getInstance().isMqttAlready() && "dev7".equals(GlobalInfo.getCurrentDeviceId()), LoggedInApp.CLOCK_STEP);

        send("{\"do\":\"app_cloud_navigation\",\"deviceid\":\"dev7\",\"data\":{\"poi\":\"北京南站\",\"deviceid\":\"dev7\"}}");
        Activity map = LoggedInApp.openNext();
        assertTrue(map instanceof CustomMapActivity);
        JsonObject found = reply("cloud_navigation_result");
        // The result must have a count field, and that count must not start with 0, so an empty
        // search fails.
        assertTrue(found.toString(), found.toString().contains("\"count\":") && !found.toString().contains("\"count\":0"));

        send("{\"do\":\"app_cloud_select\",\"deviceid\":\"dev7\",\"data\":{\"index\":1,\"deviceid\":\"dev7\"}}");
        // Choosing a place must open the route screen, and the device must get a select result.
        Activity route = LoggedInApp.openNext();
        assertTrue(route instanceof CustomAmapRouteActivity);
        assertNotNull(reply("cloud_select_result"));
        // Navigation has to be running before the remaining distance can be asked for.
        LoggedInApp.waitFor(GlobalInfo::getIsNavigating, LoggedInApp.CLOCK_STEP);

        send("{\"do\":\"app_cloud_map_info\",\"deviceid\":\"dev7\",\"data\":{\"tgt\":\"剩余距离\",\"deviceid\":\"dev7\"}}");
        JsonObject distance = reply("cloud_map_info_result");
        // The answer must carry a string value for the asked target.
        assertTrue(distance.toString(), distance.toString().contains("\"value\":\""));

        send("{\"do\":\"app_cloud_quit_navi\",\"deviceid\":\"dev7\",\"data\":{}}");
        // Quitting is confirmed only by the route activity finishing; no reply is awaited.
        LoggedInApp.waitFor(route::isFinishing, LoggedInApp.CLOCK_STEP);
    }
}
