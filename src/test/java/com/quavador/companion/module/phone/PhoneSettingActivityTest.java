/*
 * Walks the phone settings page through a contacts sync, with a second Paho MQTT client acting as
 * the speaker. The test installs PhonePluginTest's contacts, grants phone permissions and waits
 * for the app's MQTT connection. speakerSays publishes a do action on app_<device>, and the app's
 * messages on the device topic are parsed into toSpeaker. While the speaker is offline, a tap must
 * show the offline tip. Once it is online, a tap must send a phone contacts_sync whose key names
 * server-stored data holding both names, and a contacts_sync_result reply must bring the success
 * tip.
 */
package com.quavador.companion.module.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companion.module.phone.activity.PhoneSettingActivity;
import com.quavador.companion.module.wechat.R;
import com.quavador.companion.module.wechat.WechatHost;
import com.quavador.companionapp.module.commonui.SettingsItemLayout;
import com.quavador.companionapp.sdk.mqtt.MqttConstants;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Phone contact sync from the phone settings page: with the speaker offline the page says so; with it online
 * the contacts' names go to the speaker (stored on the server, the key sent over MQTT), and the speaker's
 * answer shows the success dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSettingActivityTest {
    /**
     * A new client for each test, disconnected in tearDown, where the account token is also
     * cleared.
     */
    private MqttClient speaker;

    @BeforeClass
    public static void startStandIns() throws Exception {
        WechatHost.startStandIns();
    }

    @AfterClass
    public static void endProcess() throws Exception {
        FreshProcess.releaseMqtt();
    }

    @After
    public void tearDown() throws Exception {
        if (speaker != null) speaker.disconnect();
        AccountManager.getInstance().clearToken();
    }

    private void speakerSays(String action) throws Exception {
        // The action is placed into the JSON without escaping, so it must be a plain word.
        speaker.publish("app_" + WechatHost.DEVICE, new MqttMessage(("{\"do\":\"" + action + "\"}").getBytes("UTF-8")));
    }

    @Test
    public void syncSendsThePhonesContactsToTheSpeaker() throws Exception {
        WechatHost.loggedInWithSpeaker();
        Robolectric.setupContentProvider(PhonePluginTest.Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        LoggedInApp.waitFor(MqttManager.getInstance()::isMqttAlready);
        // The nanoTime suffix keeps the client id unique, since an MQTT broker drops an older
        // connection that has the same id.
        speaker = new MqttClient(MqttConstants.IOT_HUB_ADDR, "speaker-" + System.nanoTime(), new MemoryPersistence());
        speaker.connect();
        BlockingQueue<JsonObject> toSpeaker = new LinkedBlockingQueue<>();
        // Every message the app sends to the device topic is parsed as a JSON object and queued.
        speaker.subscribe(WechatHost.DEVICE, (topic, message) ->
                toSpeaker.add(new JsonParser().parse(new String(message.getPayload(), "UTF-8")).getAsJsonObject()));
        speakerSays("offline");
        // Waits until the app has taken in the offline report before the first tap.
        LoggedInApp.waitFor(() -> !MqttManager.getInstance().isDeviceConnected());

        PhoneSettingActivity page = WechatHost.open("/wechat/Activity/PhoneSettingActivity");
        SettingsItemLayout sync = page.findViewById(R.id.settings_phone);
        // Before any sync, the end text shows the sync button's label.
        assertEquals(page.getString(R.string.wechat_contact_btn_contacts_sync), sync.getEndTextView().getText().toString());
        sync.getEndTextView().performClick();
        // Polls the latest dialog until its first message line shows the device-offline tip.
        LoggedInApp.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView msg = dialog == null ? null : dialog.findViewById(com.selbelia.companionapp.R.id.tv_lib_dialog_msg1);
            return msg != null && page.getString(R.string.contact_synchronize_fail_tips_device_offline).equals(msg.getText().toString());
        });

        speakerSays("online");
        LoggedInApp.waitFor(MqttManager.getInstance()::isDeviceConnected);
        // one tap, right after the offline answer: the earlier upload has ended with it
        sync.getEndTextView().performClick();
        JsonObject sent = null;
        // Waits up to 10 s, idling the main looper on each pass so the app's queued work runs, and
        // skips any message that is not contacts_sync.
        long end = System.currentTimeMillis() + 10000;
        while (sent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            JsonObject msg = toSpeaker.poll(50, TimeUnit.MILLISECONDS);
            if (msg != null && "contacts_sync".equals(msg.get("do").getAsString())) {
                sent = msg.getAsJsonObject("data");
            }
        }
        assertTrue("no contacts_sync reached the speaker", sent != null);
        assertEquals("phone", sent.get("type").getAsString());
        // Only a key goes over MQTT, and the names are read from the backend under that key.
        String key = sent.getAsJsonObject("contacts").get("key").getAsString();
        String names = WechatHost.backend.tempData(key).toString();
        assertTrue(names, names.contains("张三") && names.contains("李四"));

        // the speaker answers that its hot words are set: the page reports success
        speaker.publish("app_" + WechatHost.DEVICE, new MqttMessage(
                "{\"do\":\"contacts_sync_result\",\"data\":{\"type\":\"phone\",\"result\":true,\"code\":0}}".getBytes("UTF-8")));
        // Success is shown in the same dialog message line as the offline tip.
        LoggedInApp.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView msg = dialog == null ? null : dialog.findViewById(com.selbelia.companionapp.R.id.tv_lib_dialog_msg1);
            return msg != null && page.getString(R.string.contact_synchronize_success_tips).equals(msg.getText().toString());
        });
    }
}
