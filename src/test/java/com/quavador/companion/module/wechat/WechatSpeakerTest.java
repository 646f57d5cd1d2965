package com.quavador.companion.module.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companion.module.wechat.accessibility.SimulatedClickResManager;
import com.quavador.companion.module.wechat.accessibility.SuperAccessibilityService;
import com.quavador.companion.module.wechat.repo.WechatRepository;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriend;
import com.quavador.companionapp.module.commonui.Utils.Md5Util;
import com.quavador.companionapp.sdk.mqtt.MqttConstants;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.ForegroundService;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The assistant between WeChat and the speaker: a WeChat notification is read aloud on the speaker, and the
 * speaker's voice request picks a WeChat contact by pinyin and sends through the click script.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatSpeakerTest {
    private MqttClient speaker;
    private final BlockingQueue<JsonObject> toSpeaker = new LinkedBlockingQueue<>();
    private ForegroundService foreground;

    @BeforeClass
    public static void startStandIns() throws Exception {
        WechatHost.startStandIns();
    }

    @AfterClass
    public static void endProcess() throws Exception {
        FreshProcess.releaseMqtt();
    }

    @Before
    public void speakerOnline() throws Exception {
        WechatHost.installWechat();
        foreground = WechatHost.loggedInWithSpeaker();
        LoggedInApp.waitFor(MqttManager.getInstance()::isMqttAlready);
        speaker = new MqttClient(MqttConstants.IOT_HUB_ADDR, "speaker-" + System.nanoTime(), new MemoryPersistence());
        speaker.connect();
        speaker.subscribe(WechatHost.DEVICE, (topic, message) ->
                toSpeaker.add(new JsonParser().parse(new String(message.getPayload(), "UTF-8")).getAsJsonObject()));
        // WeChat contacts synced earlier: 张三 (on the white list) and 李四
        WechatRepository repo = foreground.getmWechatRepo();
        repo.setWechatFriends(false, WechatHost.friend("张三"), WechatHost.friend("李四"));
        repo.setFriendsToWhite(false, Md5Util.md5Of("张三"));
        Executors.newSingleThreadExecutor().submit(() -> repo.countWhiteFriend()).get();
        LoggedInApp.waitFor(() -> Executors.newSingleThreadExecutor()
                .submit(() -> repo.getGroupListTypeSync("张三") == 1).get());
    }

    @After
    public void tearDown() throws Exception {
        speaker.disconnect();
        AccountManager.getInstance().clearToken();
    }

    private JsonObject nextToSpeaker(String action) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            JsonObject msg = toSpeaker.poll(50, TimeUnit.MILLISECONDS);
            if (msg != null && action.equals(msg.get("do").getAsString())) {
                return msg;
            }
        }
        throw new AssertionError("nothing sent to the speaker: " + action);
    }

    private void speakerSays(String request) throws Exception {
        speaker.publish("app_" + WechatHost.DEVICE, new MqttMessage(
                ("{\"do\":\"app_cloud_wechat_msg\",\"data\":" + request + "}").getBytes("UTF-8")));
    }

    @Test
    public void wechatNotificationIsReadAloudOnTheSpeaker() throws Exception {
        foreground.getAppSettings().setReceiveWechatMsg(true);
        WeChatNotificationService listener = Robolectric.setupService(WeChatNotificationService.class);
        Notification notification = new Notification();
        notification.extras.putString(Notification.EXTRA_TITLE, "张三");
        notification.extras.putString(Notification.EXTRA_TEXT, "晚上一起吃饭");
        listener.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null,
                1000, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis()));

        JsonObject msg = nextToSpeaker("device_cloud_tts_play_skill_do");
        assertEquals(1, msg.get("wechat_msg").getAsInt());
        JsonObject data = msg.getAsJsonObject("data");
        assertEquals("张三", data.get("from").getAsString());
        String tts = data.get("tts_play").getAsString();
        assertTrue(tts, tts.startsWith("张三") && tts.endsWith(":晚上一起吃饭"));
    }

    @Test
    public void summaryOfSeveralFriendsIsReadAloudOnTheSpeaker() throws Exception {
        foreground.getAppSettings().setReceiveWechatMsg(true);
        WeChatNotificationService listener = Robolectric.setupService(WeChatNotificationService.class);
        Notification notification = new Notification();
        notification.extras.putString(Notification.EXTRA_TITLE, "微信");
        notification.extras.putString(Notification.EXTRA_TEXT, "2个联系人发来5条消息");
        listener.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 2, null,
                1000, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis()));

        JsonObject data = nextToSpeaker("device_cloud_tts_play_skill_do").getAsJsonObject("data");
        assertEquals("2个联系人发来5条消息", data.get("tts_play").getAsString());
    }

    @Test
    public void voiceRequestPicksContactByPinyinAndSends() throws Exception {
        SimulatedClickResManager.get().fetchResource();
        LoggedInApp.waitFor(() -> SimulatedClickResManager.get().isAppSupported("com.tencent.mm"));
        SuperAccessibilityService accessibility = WechatHost.enableAccessibility();

        // heard as 章三: the same sound as the contact 张三
        speakerSays("{\"action\":\"WECHAT_GET_USER\",\"deviceid\":\"dev9\",\"toWechatUser\":\"章三\",\"toWechatUserPy\":\"zhang san\"}");
        JsonObject picked = nextToSpeaker("cloud_wechat_msg_result").getAsJsonObject("data");
        assertEquals(0, picked.get("code").getAsInt());
        assertEquals("张三", picked.get("toWechatUser").getAsString());

        speakerSays("{\"action\":\"WECHAT_SEND_CONFIRM\",\"deviceid\":\"dev9\",\"toWechatUser\":\"张三\",\"msgContent\":\"我到了\"}");
        assertEquals(0, nextToSpeaker("cloud_wechat_msg_result").getAsJsonObject("data").get("code").getAsInt());

        // the accessibility service opens WeChat and runs the send script in its window
        WechatHost.waitForWechatStarted();
        AccessibilityNodeInfo root = node("android.widget.FrameLayout");
        AccessibilityNodeInfo search = node("android.widget.EditText");
        AccessibilityNodeInfo message = node("android.widget.EditText");
        AccessibilityNodeInfo send = node("android.widget.Button");
        shadowOf(root).addChild(search);
        shadowOf(root).addChild(node("android.widget.TextView"));
        shadowOf(root).addChild(message);
        shadowOf(root).addChild(send);
        shadowOf(accessibility).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.tencent.mm");
        accessibility.onAccessibilityEvent(event);

        LoggedInApp.waitFor(() -> shadowOf(send).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
        assertEquals("张三", shadowOf(search).getPerformedActionsWithArgs().get(0).second
                .getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE));
        assertEquals("我到了", shadowOf(message).getPerformedActionsWithArgs().get(0).second
                .getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE));
    }

    @Test
    public void voiceRequestMatchingNoContactGetsNotFound() throws Exception {
        WechatHost.enableAccessibility();
        speakerSays("{\"action\":\"WECHAT_GET_USER\",\"deviceid\":\"dev9\",\"toWechatUser\":\"欧阳\",\"toWechatUserPy\":\"ou yang\"}");
        JsonObject reply = nextToSpeaker("cloud_wechat_msg_result").getAsJsonObject("data");
        assertEquals(9003, reply.get("code").getAsInt());
        assertEquals(RuntimeEnvironment.getApplication().getString(com.selbelia.companionapp.R.string.no_wechat_contact_found) + "欧阳",
                reply.get("message").getAsString());
    }

    private static AccessibilityNodeInfo node(String cls) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setClassName(cls);
        node.setEnabled(true);
        return node;
    }
}
