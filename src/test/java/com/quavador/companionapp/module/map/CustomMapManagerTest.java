/*
 * Tests the map manager's two MQTT-facing paths, with a real broker and a Paho client playing the
 * device. setUp logs in a new account for each test, binds device dev7, connects the device client
 * and starts the app; tearDown undoes these steps. One test sets a location, starts location
 * updates and reads the city message that reaches the device topic. The other parses a device
 * place list, hands it to showPoiListDirectly and checks what a registered search listener
 * receives.
 */
package com.quavador.companionapp.module.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companionapp.module.map.manager.CustomMapManager;
import com.quavador.companionapp.module.AppBoot;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.entity.Amap.ShowPoiListBean;
import com.quavador.companionapp.sdk.mqtt.MqttConstants;
import com.quavador.companionapp.sdk.mqtt.MqttManager;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The phone's location: its city is sent to the device over MQTT when it changes; a place list
 * the device sends is handed to the map's search listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomMapManagerTest {
    /**
     * Static so the counter carries across test instances. Each setUp appends it to the login
     * number, giving the two tests the numbers ending in 1 and 2; past 9 the number gains a digit.
     */
    private static int phone = 1;
    private MqttClient device;

    @BeforeClass
    public static void servers() throws Exception {
        AppBoot.startServers(true);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        AppBoot.stopServers();
    }

    @Before
    public void setUp() throws Exception {
        // Login and binding come before the device client connects and before the app starts, so
        // the app starts with dev7 already bound.
        AppBoot.login("1340000000" + (phone++));
        AppBoot.bindDevice("dev7", "Car speaker", "p1");
        // Connects as client id device-dev7 to the app's hub address. It receives on topic dev7,
        // where the app addresses the device.
        device = new MqttClient(MqttConstants.IOT_HUB_ADDR, "device-dev7", new MemoryPersistence());
        device.connect();
        AppBoot.startLoggedIn(null);
        // the manager is a singleton: a location client of an earlier test watches another app
        CustomMapManager.getInstance().destroyLocation();
    }

    @After
    public void tearDown() throws Exception {
        device.disconnect();
        FreshProcess.releaseMqtt();
        AppBoot.logout();
    }

    @Test
    public void cityOfNewLocationIsSyncedToDevice() throws Exception {
        BlockingQueue<String> toDevice = new LinkedBlockingQueue<>();
        // The subscription is made before location starts, so the city message cannot be missed.
        // Payloads arrive on the Paho callback thread and are handed over through the queue.
        device.subscribe("dev7", (topic, message) -> toDevice.add(new String(message.getPayload())));
        MqttManager manager = MqttManager.getInstance();
        // Location is started only after the app's MQTT connection is ready and dev7 is the
        // current device.
        LoggedInApp.waitFor(() -> manager.isMqttAlready() && "dev7".equals(GlobalInfo.getCurrentDeviceId()), LoggedInApp.CLOCK_STEP);

        CustomMapActivityTest.setLocation(31.2400, 121.4905); // the Bund, Shanghai
        CustomMapManager.getInstance().startLocation();
        // Idling the main looper runs the location callbacks posted there.
        shadowOf(Looper.getMainLooper()).idle();

        // poll waits up to 10 s and returns null on timeout, which the next line turns into a
        // named failure.
        String received = toDevice.poll(10, TimeUnit.SECONDS);
        assertNotNull("no message reached the device", received);
        // The message must carry do set to sync_location and data set to the city name as a plain
        // string.
        JsonObject json = new JsonParser().parse(received).getAsJsonObject();
        assertEquals("sync_location", json.get("do").getAsString());
        assertEquals("上海市", json.get("data").getAsString());
        // Latitude is checked to within 0.001 of the 31.2400 given to setLocation.
        assertEquals(31.24, CustomMapManager.getInstance().getCurrentLatLng().latitude, 0.001);
        assertTrue(CustomMapManager.getInstance().getCurrentCityName().contains("上海"));
    }

    @Test
    public void poiListSentByDeviceReachesSearchListeners() {
        // Two places: the first has a location string of the form lat,lng, and the second has the
        // unparseable location "bad".
        String fromDevice = "{\"count\":2,\"deviceid\":\"dev7\",\"extra\":{\"code\":0},\"content\":["
                + "{\"title\":\"外滩\",\"subTitle\":\"中山东一路\",\"extra\":{\"location\":\"31.240018,121.490317\"}},"
                + "{\"title\":\"东方明珠\",\"subTitle\":\"世纪大道1号\",\"extra\":{\"location\":\"bad\"}}]}";
        final List<PoiItem> shown = new ArrayList<>();
        final int[] code = {0};
        // The listener keeps the last result code and replaces its list on each call, so the
        // asserts see only the latest delivery.
        CustomMapManager.getInstance().registerPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                code[0] = rCode;
                shown.clear();
                shown.addAll(result.getPois());
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        });
        // The asserts follow without idling the looper, so the listener must be called
        // synchronously inside showPoiListDirectly.
        CustomMapManager.getInstance().showPoiListDirectly(new Gson().fromJson(fromDevice, ShowPoiListBean.class));

        assertEquals(1000, code[0]);
        assertEquals(1, shown.size()); // the entry without a usable location is left out
        assertEquals("外滩", shown.get(0).getTitle());
        // 121.490317 is the second half of "31.240018,121.490317", which shows the string is read
        // latitude first.
        assertEquals(121.490317, shown.get(0).getLatLonPoint().getLongitude(), 1e-6);
    }
}
