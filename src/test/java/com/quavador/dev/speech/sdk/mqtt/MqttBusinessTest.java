package com.quavador.dev.speech.sdk.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.auth2.AuthProxy;
import com.quavador.daemon.NodeManager;
import com.quavador.dui.dds.DDS;
import com.quavador.dev.assistant.dds.DuiMainProcess;
import com.quavador.dev.assistant.speechSdk.DeviceHostExample;
import com.quavador.dev.core.global.GlobalInfo;
import com.quavador.dev.core.mqtt.MqttConstants;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The device's MQTT business on a Moquette broker on this machine (TLS, as the device connects):
 * the host starts the assistant, the speech SDK's authorisation refuses the device, and behind that
 * gate the test gives the engine-ready broadcast; the device then reports itself online to the phone
 * and answers the phone's map request on the topic the request names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceHostExample.HostApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MqttBusinessTest {
    private Server broker;
    private MqttClient phone;

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Before
    public void setUp() throws Exception {
        File keyStore = File.createTempFile("broker", ".jks");
        keyStore.delete();
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "broker",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1", "-keystore", keyStore.getPath(), "-storetype", "JKS",
                "-storepass", "broker-test", "-keypass", "broker-test").inheritIO().start().waitFor();
        int port = freePort();
        int sslPort = freePort();
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(port));
        props.setProperty("ssl_port", String.valueOf(sslPort));
        props.setProperty("jks_path", keyStore.getPath());
        props.setProperty("key_store_type", "jks");
        props.setProperty("key_store_password", "broker-test");
        props.setProperty("key_manager_password", "broker-test");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(props));
        // the device trusts this broker's certificate; its time check finds no server here
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "broker-test");
        MqttConstants.IOT_HUB_ADDR = "ssl://127.0.0.1:" + sslPort;
        MqttConstants.TIME_URL = "http://127.0.0.1:" + freePort() + "/";
        phone = new MqttClient("tcp://127.0.0.1:" + port, "phone-app", new MemoryPersistence());
        phone.connect();

        // the host gives paho's service as a device does
        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                service.onBind(new Intent()));
    }

    @After
    public void tearDown() throws Exception {
        phone.disconnect();
        broker.stopServer();
        DDS.getInstance().release();
        AuthProxy.getInstance().release();
        NodeManager.getInstance().release2();
    }

    @Test
    public void deviceReportsItselfOnlineAndAnswersThePhone() throws Exception {
        final BlockingQueue<String> online = new LinkedBlockingQueue<>();
        phone.subscribe("8365716e29ca4706bcb80fb87b22f98c", (topic, message) -> online.add(new String(message.getPayload())));
        final BlockingQueue<String> replies = new LinkedBlockingQueue<>();
        phone.subscribe("phone1", (topic, message) -> replies.add(new String(message.getPayload())));
        Application app = RuntimeEnvironment.getApplication();
        boolean refused = false;
        long until = System.currentTimeMillis() + 10000;
        while (!refused && System.currentTimeMillis() < until) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DuiMainProcess")) {
                refused |= item.msg.startsWith("dds auth failed");
            }
            Thread.sleep(50);
        }
        assertTrue(refused);
        assertFalse(DuiMainProcess.get().isDuiInited());

        // behind the gate: the engine is ready for device "dev9"
        GlobalInfo.setDeviceId("dev9");
        app.sendBroadcast(new Intent(DuiMainProcess.ACTION_DDS_INIT).setPackage(app.getPackageName()));

        JsonObject json = new JsonParser().parse(await(online)).getAsJsonObject();
        assertEquals("online", json.get("do").getAsString());
        assertEquals("toy", json.get("name").getAsString());
        assertEquals("dev9", json.get("deviceid").getAsString());

        // the phone asks the device to navigate to "故宫", naming its own topic as deviceid
        phone.publish("app_dev9", ("{\"do\":\"app_cloud_navigation\",\"name\":\"app\","
                + "\"data\":{\"poi\":\"故宫\",\"deviceid\":\"phone1\"}}").getBytes("UTF-8"), 1, false);
        json = new JsonParser().parse(await(replies)).getAsJsonObject();
        assertEquals("cloud_navigation_result", json.get("do").getAsString());
        JsonObject data = json.getAsJsonObject("data");
        assertEquals(0, data.get("code").getAsInt());
        assertEquals(1, data.get("count").getAsInt());
        assertEquals("dev9", data.get("deviceid").getAsString());
    }

    private static String await(BlockingQueue<String> queue) throws Exception {
        String received = null;
        long end = System.currentTimeMillis() + 20000;
        while (received == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            received = queue.poll(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return received;
    }
}
