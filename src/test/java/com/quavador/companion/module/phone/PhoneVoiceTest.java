/*
 * Plays the speaker's voice requests for the phone over MQTT against a logged-in app. A Telecom
 * shadow replaces TelecomManager and records each answer or end request. After setting up
 * contacts, permissions and the stored contacts-uploaded flag, the test connects a speaker client
 * and wraps each request in an app_cloud_phone_msg message. It checks, in order: a same-sounding
 * name lookup returns code 0 with the contact's number; a send confirmation starts an ACTION_CALL
 * for that number; and answer-state requests true and then false reach acceptRingingCall and
 * endCall.
 */
package com.quavador.companion.module.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companion.module.wechat.WechatHost;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The speaker's voice requests for the phone: call a contact by name, answer and reject the ringing call. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneVoiceTest.Telecom.class)
public class PhoneVoiceTest {
    private MqttClient speaker;

    /** The system's telecom service, keeping what the app asked of it. */
    @Implements(TelecomManager.class)
    public static class Telecom extends ShadowTelecomManager {
        /**
         * The list is static so the test can read it without the shadow instance, and
         * copy-on-write so adds and reads from different threads do not clash.
         */
        static final List<String> asked = new CopyOnWriteArrayList<>();

        @Implementation
        protected void acceptRingingCall() {
            asked.add("answer");
        }

        @Implementation
        public boolean endCall() {
            asked.add("end");
            // Reports the call as ended.
            return true;
        }
    }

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

    private void speakerSays(String request) throws Exception {
        // The request is placed unescaped as the data value, so it must already be a JSON object.
        speaker.publish("app_" + WechatHost.DEVICE, new MqttMessage(
                ("{\"do\":\"app_cloud_phone_msg\",\"data\":" + request + "}").getBytes("UTF-8")));
    }

    @Test
    public void speakerCallsAContactAndAnswersAndRejects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PhonePluginTest.Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_PHONE_STATE);
        // the contacts went to the speaker on an earlier start
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref.skill.upload.contacts", true).commit();
        // The preference is committed before loggedInWithSpeaker, so it is stored before the app
        // starts.
        WechatHost.loggedInWithSpeaker();
        LoggedInApp.waitFor(MqttManager.getInstance()::isMqttAlready);
        speaker = new MqttClient(MqttConstants.IOT_HUB_ADDR, "speaker-" + System.nanoTime(), new MemoryPersistence());
        speaker.connect();
        BlockingQueue<JsonObject> toSpeaker = new LinkedBlockingQueue<>();
        speaker.subscribe(WechatHost.DEVICE, (topic, message) ->
                toSpeaker.add(new JsonParser().parse(new String(message.getPayload(), "UTF-8")).getAsJsonObject()));

        // "call Zhang San", heard as 章三
        speakerSays("{\"action\":\"PHONE_GET_USER\",\"deviceid\":\"dev9\",\"phoneUser\":\"章三\",\"phoneUserPy\":\"zhang san\"}");
        JsonObject found = null;
        // Waits up to 10 s, idling the main looper on each pass, for a cloud_phone_msg_result.
        // found stays null if none arrives, and the assertion below then fails on it.
        long end = System.currentTimeMillis() + 10000;
        while (found == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            JsonObject msg = toSpeaker.poll(50, TimeUnit.MILLISECONDS);
            if (msg != null && "cloud_phone_msg_result".equals(msg.get("do").getAsString())) {
                found = msg.getAsJsonObject("data");
            }
        }
        // Code 0 with the first contact's number shows that the pinyin matched, even though the
        // heard characters differ.
        assertEquals(0, found.get("code").getAsInt());
        assertEquals("13800000000", found.get("phoneNumber").getAsString());

        speakerSays("{\"action\":\"PHONE_SEND_CONFIRM\",\"deviceid\":\"dev9\",\"phoneUser\":\"张三\",\"phoneNumber\":\"13800000000\"}");
        // A one-element array, so the lambda can store the intent it finds.
        Intent[] call = new Intent[1];
        LoggedInApp.waitFor(() -> {
            Intent i;
            // Drains the activities started so far and keeps the first ACTION_CALL. Any other
            // intents are skipped.
            while (call[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null) {
                call[0] = Intent.ACTION_CALL.equals(i.getAction()) ? i : null;
            }
            return call[0] != null;
        });
        assertEquals("tel:13800000000", call[0].getDataString());

        // Cleared so that only the two answer-state requests below are counted.
        Telecom.asked.clear();
        speakerSays("{\"action\":\"PHONE_ANSWER_STATE\",\"deviceid\":\"dev9\",\"type\":\"true\"}");
        LoggedInApp.waitFor(() -> Telecom.asked.contains("answer"));
        // The type "false" must lead to endCall, which records "end".
        speakerSays("{\"action\":\"PHONE_ANSWER_STATE\",\"deviceid\":\"dev9\",\"type\":\"false\"}");
        LoggedInApp.waitFor(() -> Telecom.asked.contains("end"));
    }
}
