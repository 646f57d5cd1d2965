package com.quavador.dev.speech.sdk.mqtt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.auth2.AuthProxy;
import com.quavador.companionapp.module.map.activity.CustomAmapRouteActivity;
import com.quavador.companionapp.module.map.activity.CustomMapActivity;
import com.quavador.daemon.NodeManager;
import com.quavador.dui.dds.DDS;
import com.quavador.companion.module.wechat.WechatHost;
import com.quavador.dev.assistant.dds.DuiMainProcess;
import com.quavador.dev.assistant.service.accessibility.VirtualClickClient;
import com.quavador.dev.assistant.service.map.manager.InnerAmapNaviProxy;
import com.quavador.dev.assistant.service.phone.PhonePlugin;
import com.quavador.dev.assistant.speechSdk.DeviceHostExample;
import com.quavador.dev.core.global.GlobalInfo;
import com.quavador.dev.core.mqtt.MqttConstants;
import com.selbelia.companionapp.testhost.LoggedInApp;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
        // 0: the broker binds ports the system gives it (a port picked first and bound later can be taken meanwhile)
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", "0");
        props.setProperty("ssl_port", "0");
        props.setProperty("jks_path", keyStore.getPath());
        props.setProperty("key_store_type", "jks");
        props.setProperty("key_store_password", "broker-test");
        props.setProperty("key_manager_password", "broker-test");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(props));
        LoggedInApp.waitFor(() -> broker.getPort() != 0 && broker.getSslPort() != 0);   // known once bound
        // the device trusts this broker's certificate; its time check finds no server here
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "broker-test");
        MqttConstants.IOT_HUB_ADDR = "ssl://127.0.0.1:" + broker.getSslPort();
        MqttConstants.TIME_URL = "http://127.0.0.1:" + freePort() + "/";
        phone = new MqttClient("tcp://127.0.0.1:" + broker.getPort(), "phone-app", new MemoryPersistence());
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
        NodeManager.getInstance().release();
    }

    @Test
    public void deviceReportsItselfOnlineAndAnswersThePhone() throws Exception {
        // the device's address book (its contacts reach the assistant's vocabulary) and the WeChat
        // friends its accessibility service synced
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        PhonePlugin.get(app).forceUploadPhoneContacts();
        long end = System.currentTimeMillis() + 5000;
        while (!PhonePlugin.get(app).isContactsUploaded() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        app.sendBroadcast(new Intent("com.quavador.dui.pas.action.vclick.CONTACTS_RESOURCE")
                .putExtra("extra_skill_name", "super_get_all_contacts")
                .putStringArrayListExtra("extra_resource", new ArrayList<>(Arrays.asList("王五", "赵六"))));
        final BlockingQueue<String> online = new LinkedBlockingQueue<>();
        phone.subscribe("8365716e29ca4706bcb80fb87b22f98c", (topic, message) -> online.add(new String(message.getPayload())));
        final BlockingQueue<String> replies = new LinkedBlockingQueue<>();
        phone.subscribe("phone1", (topic, message) -> replies.add(new String(message.getPayload())));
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

        // the phone asks the device to navigate to a "加油站", naming its own topic as deviceid
        phone.publish("app_dev9", ("{\"do\":\"app_cloud_navigation\",\"name\":\"app\","
                + "\"data\":{\"poi\":\"加油站\",\"deviceid\":\"phone1\"}}").getBytes("UTF-8"), 1, false);
        json = new JsonParser().parse(await(replies)).getAsJsonObject();
        assertEquals("cloud_navigation_result", json.get("do").getAsString());
        JsonObject data = json.getAsJsonObject("data");
        assertEquals(0, data.get("code").getAsInt());
        assertEquals(2, data.get("count").getAsInt());
        assertEquals("dev9", data.get("deviceid").getAsString());

        // the search opened the map page (by its route), which opens after the answer, shows the places the
        // device holds and stays open; the phone picks the second shown: navigation starts there, and a
        // second pick opens the route page again
        Intent mapPage = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomMapActivity.class.getName(), mapPage.getComponent().getClassName());
        CustomMapActivity map = Robolectric.buildActivity(CustomMapActivity.class, mapPage).setup().get();
        assertFalse(map.isFinishing());
        assertEquals(1, LoggedInApp.entries(map, "中石化加油站(长安街)").size());
        assertEquals(1, LoggedInApp.entries(map, "中石油加油站(东三环)").size());
        Intent route = null;
        for (int i = 0; i < 2; i++) {
            phone.publish("app_dev9", "{\"do\":\"app_cloud_select\",\"data\":{\"index\":2,\"deviceid\":\"phone1\"}}"
                    .getBytes("UTF-8"), 1, false);
            json = new JsonParser().parse(await(replies)).getAsJsonObject();
            assertEquals("cloud_select_result", json.get("do").getAsString());
            assertEquals(0, json.getAsJsonObject("data").get("code").getAsInt());
            route = shadowOf(app).getNextStartedActivity();
            assertEquals(CustomAmapRouteActivity.class.getName(), route.getComponent().getClassName());
            assertEquals("中石油加油站(东三环)", InnerAmapNaviProxy.getInstance().getDestinationPoi().getName());
        }
        // on the route page: the distance left is answered; a quit stops navigation
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.99);
        here.setLongitude(116.31);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        CustomAmapRouteActivity navigation = Robolectric.buildActivity(CustomAmapRouteActivity.class, route).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        phone.publish("app_dev9", ("{\"do\":\"app_cloud_map_info\",\"data\":{\"tgt\":\"剩余距离\",\"deviceid\":\"phone1\"}}")
                .getBytes("UTF-8"), 1, false);
        data = new JsonParser().parse(await(replies)).getAsJsonObject().getAsJsonObject("data");
        assertEquals(0, data.get("code").getAsInt());
        assertTrue(data.get("result").getAsString(), data.get("result").getAsString().matches("[0-9.]+(公里|米)"));
        phone.publish("app_dev9", ("{\"do\":\"app_cloud_map_control\",\"data\":{\"control_val\":\"退出\","
                + "\"control_obj\":\"导航\",\"deviceid\":\"phone1\"}}").getBytes("UTF-8"), 1, false);
        assertEquals(0, new JsonParser().parse(await(replies)).getAsJsonObject().getAsJsonObject("data").get("code").getAsInt());
        end = System.currentTimeMillis() + 5000;
        while (!navigation.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(navigation.isFinishing());

        // a call: the phone asks for a contact by name, the device answers from its address book
        phone.publish("app_dev9", ("{\"do\":\"app_cloud_phone_msg\",\"data\":{\"action\":\"PHONE_GET_USER\","
                + "\"phoneUser\":\"张三\",\"phoneUserPy\":\"zhang san\",\"deviceid\":\"phone1\"}}").getBytes("UTF-8"), 1, false);
        json = new JsonParser().parse(await(replies)).getAsJsonObject();
        assertEquals("cloud_phone_msg_result", json.get("do").getAsString());
        data = json.getAsJsonObject("data");
        assertEquals("PHONE_GET_USER", data.get("action").getAsString());
        assertEquals(0, data.get("code").getAsInt());
        assertEquals("13800000001", data.get("phoneNumber").getAsString());
        assertEquals("dev9", data.get("deviceid").getAsString());

        // a name that sounds like two contacts: the phone is asked to choose
        phone.publish("app_dev9", ("{\"do\":\"app_cloud_phone_msg\",\"data\":{\"action\":\"PHONE_GET_USER\","
                + "\"phoneUser\":\"李\",\"phoneUserPy\":\"li\",\"deviceid\":\"phone1\"}}").getBytes("UTF-8"), 1, false);
        data = new JsonParser().parse(await(replies)).getAsJsonObject().getAsJsonObject("data");
        assertEquals(9004, data.get("code").getAsInt());
        assertEquals(2, data.getAsJsonArray("phoneUserList").size());

        // a WeChat message: the friend is found by the sound of the name
        phone.publish("app_dev9", ("{\"do\":\"app_cloud_wechat_msg\",\"data\":{\"action\":\"WECHAT_GET_USER\","
                + "\"toWechatUser\":\"王武\",\"toWechatUserPy\":\"wang wu\",\"deviceid\":\"phone1\"}}").getBytes("UTF-8"), 1, false);
        json = new JsonParser().parse(await(replies)).getAsJsonObject();
        assertEquals("cloud_wechat_msg_result", json.get("do").getAsString());
        data = json.getAsJsonObject("data");
        assertEquals(0, data.get("code").getAsInt());
        assertEquals("王五", data.get("toWechatUser").getAsString());

        phone.publish("app_dev9", ("{\"do\":\"app_cloud_wechat_msg\",\"data\":{\"action\":\"WECHAT_GET_USER\","
                + "\"toWechatUser\":\"孙七\",\"deviceid\":\"phone1\"}}").getBytes("UTF-8"), 1, false);
        data = new JsonParser().parse(await(replies)).getAsJsonObject().getAsJsonObject("data");
        assertEquals(9003, data.get("code").getAsInt());
        assertEquals(1, data.get("noContactCount").getAsInt());

        // the phone confirms the message to 王五: the device's click script gets the recipient and the text
        WechatHost.installWechat();
        phone.publish("app_dev9", ("{\"do\":\"app_cloud_wechat_msg\",\"data\":{\"action\":\"WECHAT_SEND_CONFIRM\","
                + "\"toWechatUser\":\"王五\",\"msgContent\":\"晚上回家吃饭\",\"deviceid\":\"phone1\"}}").getBytes("UTF-8"), 1, false);
        assertEquals(0, new JsonParser().parse(await(replies)).getAsJsonObject().getAsJsonObject("data").get("code").getAsInt());
        Intent click = null;
        end = System.currentTimeMillis() + 5000;
        while (click == null && System.currentTimeMillis() < end) {
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                click = VirtualClickClient.ACTION_START.equals(sent.getAction()) ? sent : click;
            }
            Thread.sleep(20);
        }
        assertEquals("发微信", click.getStringExtra("skill"));
        assertArrayEquals(new String[]{"王五", "王五", "晚上回家吃饭"}, click.getStringArrayExtra("args"));
    }

    /** The phone's address book: contact id, name, number, number type. */
    public static class Contacts extends ContentProvider {
        private static final String[][] ROWS = {{"1", "张三", "138 0000 0001", "2"}, {"2", "李四", "139-0000-0002", "2"},
                {"3", "李思", "137 0000 0003", "2"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            List<String> columns = Arrays.asList(ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.TYPE);
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : ROWS) {
                if (selection == null || row[0].equals(args[0])) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row[columns.indexOf(projection[i])];
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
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
