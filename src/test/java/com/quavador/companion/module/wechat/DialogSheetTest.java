/*
 * Runs a full round trip over MQTT between the app and a speaker that the test plays with its own
 * client. The test stores two contacts, starts the app from the launcher to the main screen, and
 * publishes a contact request on the app's topic. It waits until the bottom sheet fragment tagged
 * DDSBottomSheetDialog shows both names. It then taps the row of the second name through its
 * ListView and polls the speaker's topic for the contact-select message. findText is the
 * depth-first search that finds rows by their text.
 */
package com.quavador.companion.module.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companion.module.wechat.dialog.DDSBottomSheetDialogFragment;
import com.quavador.companion.module.wechat.repo.WechatRepository;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriend;
import com.quavador.companionapp.module.home.player.MediaService;
import com.quavador.companionapp.sdk.mqtt.MqttConstants;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.ForegroundService;
import com.selbelia.companionapp.activity.LaunchActivity;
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
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The voice dialog sheet on the main screen: when the speaker's request matches two WeChat contacts, the sheet
 * lists them, and tapping one tells the speaker which was chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogSheetTest {
    /**
     * Stays null when a test fails before connecting, which tearDown allows for.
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
        // Disconnecting frees this client id on the broker, which WechatHost keeps running for all
        // the tests in the JVM.
        if (speaker != null) speaker.disconnect();
        AccountManager.getInstance().clearToken();
    }

    @Test
    public void twoMatchingContactsAreListedAndTheTappedOneGoesToTheSpeaker() throws Exception {
        WechatHost.installWechat();
        ForegroundService foreground = WechatHost.loggedInWithSpeaker();
        WechatHost.enableAccessibility();
        WechatRepository repo = foreground.getmWechatRepo();
        // Two names with the same sound, so one spoken request matches both and the app has to ask
        // which one.
        repo.setWechatFriends(false, WechatHost.friend("张三"), WechatHost.friend("章三"));
        // The count is read on a worker thread and the test blocks on it; waitFor repeats the
        // check, so storing may finish after setWechatFriends returns.
        LoggedInApp.waitFor(() -> Executors.newSingleThreadExecutor().submit(() -> repo.queryFriendsSync().size() == 2).get());
        LoggedInApp.waitFor(MqttManager.getInstance()::isMqttAlready);
        // A fresh client id on each run keeps this connection from clashing with an earlier client
        // on the shared broker.
        speaker = new MqttClient(MqttConstants.IOT_HUB_ADDR, "speaker-" + System.nanoTime(), new MemoryPersistence());
        speaker.connect();
        BlockingQueue<JsonObject> toSpeaker = new LinkedBlockingQueue<>();
        // The app sends to the device's own topic; each payload is parsed as UTF-8 JSON and queued
        // for the polling loop below.
        speaker.subscribe(WechatHost.DEVICE, (topic, message) ->
                toSpeaker.add(new JsonParser().parse(new String(message.getPayload(), "UTF-8")).getAsJsonObject()));

        // the start, logged in: the launcher opens the main screen
        SharedPrefs.putValueForever(RuntimeEnvironment.getApplication(), "first_open", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.BLUETOOTH, android.Manifest.permission.BLUETOOTH_ADMIN);   // normal: granted at install
        // the host's part: a bind to MediaService gets that service's binder, as on a device
        MediaService media = Robolectric.setupService(MediaService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaService.class), media.onBind(null));
        Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.selbelia.companionapp.R.id.tv_lib_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity main = LoggedInApp.next(com.selbelia.companionapp.activity.MainActivity.class);

        // The request goes to the app_ topic, which the app reads; the heard name equals the first
        // stored contact, while its pinyin fits both contacts.
        speaker.publish("app_" + WechatHost.DEVICE, new MqttMessage(("{\"do\":\"app_cloud_wechat_msg\",\"data\":"
                + "{\"action\":\"WECHAT_GET_USER\",\"deviceid\":\"dev9\",\"toWechatUser\":\"张三\",\"toWechatUserPy\":\"zhang san\"}}")
                .getBytes("UTF-8")));
        // A one-element array, because the lambda can capture only effectively final locals but
        // must hand out the view it finds.
        View[] second = {null};
        LoggedInApp.waitFor(() -> {
            // The sheet may not be added yet, or may have no dialog yet, so the condition keeps
            // returning false until both exist and the second name is drawn.
            DDSBottomSheetDialogFragment sheet = (DDSBottomSheetDialogFragment) main.getSupportFragmentManager()
                    .findFragmentByTag("DDSBottomSheetDialog");
            if (sheet == null || sheet.getDialog() == null) return false;
            second[0] = findText(sheet.getDialog().getWindow().getDecorView(), "章三");
            return second[0] != null;
        });
        // The first name must be in the same window too, which shows that both matches are listed.
        assertNotNull(findText(second[0].getRootView(), "张三"));
        View row = second[0];
        // Climbs from the text view to the child directly under the ListView, because
        // performItemClick needs the row view and its adapter position.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);

        JsonObject chosen = null;
        long end = System.currentTimeMillis() + 10000;
        // Each pass idles the main looper so the click's posted work runs, then waits up to 50 ms
        // for a message; messages with another do value are skipped, and the loop stops after 10
        // seconds.
        while (chosen == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            JsonObject msg = toSpeaker.poll(50, TimeUnit.MILLISECONDS);
            if (msg != null && "wechat_contact_select".equals(msg.get("do").getAsString())) {
                chosen = msg;
            }
        }
        // The speaker is expected to receive 2 as the data for the row that was tapped.
        assertEquals(2, chosen.get("data").getAsInt());
    }

    /**
     * Depth-first search from view for the first TextView whose text equals text, returning null
     * if none does; contentEquals compares characters, so styled text still matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

}
