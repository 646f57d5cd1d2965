package com.quavador.dev.assistant.service.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.quavador.dev.assistant.speechSdk.DeviceHostExample;
import com.quavador.dev.assistant.speechSdk.SpeechHostApiTest;
import com.quavador.dev.assistant.speechSdk.SpeechInnerManager;
import com.quavador.dui.dds.Kernel;
import com.quavador.export.engines2.Tone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A WeChat message on the device: the contacts come in through the accessibility clicks' broadcasts
 * (all contacts, then the recent ones, which are whitelisted), the earphone is connected, and a
 * WeChat notification from a whitelisted friend, and WeChat's summary of several friends, are read aloud
 * behind the licence gate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceHostExample.HostApp.class)
public class WeChatNotificationServiceTest {
    private final ByteArrayOutputStream played = new ByteArrayOutputStream();
    private final ShadowAudioTrack.OnAudioDataWrittenListener track = (AudioTrack t, byte[] data, AudioFormat f) -> {
        synchronized (played) {
            played.write(data, 0, data.length);
        }
    };

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(track);
        Kernel.stop();
    }

    @Test
    public void whitelistedFriendsMessageIsReadAloud() throws Exception {
        SpeechHostApiTest.engineReadyBehindTheGate();
        Application app = RuntimeEnvironment.getApplication();
        // the accessibility clicks' results: WeChat's contacts, then its recent chats
        contacts(app, "super_get_all_contacts", "张三", "李四");
        contacts(app, "super_get_recent_contacts", "张三");
        // they come from the assistant's own service: no other app's broadcast reaches their receiver
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w ->
                w.intentFilter.hasAction("com.quavador.dui.pas.action.VIRTUAL_CLICK") && (w.flags & Context.RECEIVER_NOT_EXPORTED) != 0));
        // the host connects its earphone with the assistant's GATT callback
        BluetoothDevice earphone = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        BluetoothGatt gatt = earphone.connectGatt(app, false, SpeechInnerManager.getInstance().getBluetoothGattCallback());
        shadowOf(gatt).notifyConnection(earphone.getAddress());

        WeChatNotificationService service = Robolectric.buildService(WeChatNotificationService.class).create().get();
        ShadowAudioTrack.addAudioDataListener(track);
        service.onNotificationPosted(weChat(app, 1, "李四", "在吗")); // not whitelisted: stored nowhere, silent
        service.onNotificationPosted(weChat(app, 2, "张三", "明天见"));
        String expected = "张三获取微信消息:明天见";
        long end = System.currentTimeMillis() + 10000;
        while (!expected.equals(words()) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(expected, words());

        // WeChat's summary of several friends is read as it stands
        synchronized (played) {
            played.reset();
        }
        service.onNotificationPosted(weChat(app, 3, "微信", "2个联系人发来5条消息"));
        String summary = "2个联系人发来5条消息";
        end = System.currentTimeMillis() + 10000;
        while (!summary.equals(words()) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(summary, words());
    }

    private static void contacts(Application app, String skill, String... names) {
        app.sendBroadcast(new Intent("com.quavador.dui.pas.action.vclick.CONTACTS_RESOURCE")
                .putExtra("extra_skill_name", skill)
                .putStringArrayListExtra("extra_resource", new ArrayList<>(Arrays.asList(names))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static StatusBarNotification weChat(Application app, int id, String title, String text) {
        Notification notification = new Notification.Builder(app, "message").setContentTitle(title)
                .setContentText(text).build();
        return new StatusBarNotification("com.tencent.mm", "com.tencent.mm", id, null, 10100, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis() + id);
    }

    private String words() {
        synchronized (played) {
            return Tone.read(played.toByteArray(), played.size());
        }
    }
}
