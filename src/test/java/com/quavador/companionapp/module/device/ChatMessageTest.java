package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quavador.companionapp.module.device.voicemessage.AudioRecorderButton;
import com.quavador.companionapp.module.device.voicemessage.ChatMessageActivity;
import com.quavador.companionapp.stub.BackendStandIn;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Voice messages, from the device tab: holding the record button, speaking and letting go sends the recording, which
 * the message list then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LoggedInApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void recordedMessageIsSentAndListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        ChatMessageActivity chat = DeviceTestSupport.open(main.findViewById(R.id.siv_voice_mail), ChatMessageActivity.class);
        AudioRecorderButton button = chat.findViewById(R.id.id_recorder_button);
        ListView list = chat.findViewById(R.id.id_listview);

        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The microphone's part (the host's MediaRecorder writes nothing): the recording's bytes.
        java.lang.reflect.Field path = AudioRecorderButton.class.getDeclaredField("mCurrentFilePath");
        path.setAccessible(true);
        File recording = new File((String) path.get(button));
        assertEquals(new File(chat.getCacheDir(), "voice_message"), recording.getParentFile());
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));

        LoggedInApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void pullThatFailedCanBeRepeated() throws Exception {
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        int port = new java.net.URL(backend.baseUrl()).getPort();
        backend.stop();   // the server can't be reached
        ChatMessageActivity chat = DeviceTestSupport.open(main.findViewById(R.id.siv_voice_mail), ChatMessageActivity.class);
        View refresh = chat.findViewById(R.id.baby_tell_me_smart_refresh);
        LoggedInApp.waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        int toasts = ShadowToast.shownToastCount();
        pullDown(refresh);
        LoggedInApp.waitFor(() -> ShadowToast.shownToastCount() > toasts);   // the pull failed too
        backend.start(port);
        pullDown(refresh);   // asks again: the messages show, or that there are none
        ListView list = chat.findViewById(R.id.id_listview);
        LoggedInApp.waitFor(() -> list.getAdapter().getCount() > 0
                || chat.getString(R.string.not_more_info).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void typedTextShowsSendFailedInsteadOfCrashing() throws Exception {
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        ChatMessageActivity chat = DeviceTestSupport.open(main.findViewById(R.id.siv_voice_mail), ChatMessageActivity.class);
        EditText text = chat.findViewById(R.id.et_chat_message);
        text.setText("你好");
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        LoggedInApp.idle();
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
    }

    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 5, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 5, 400, 0));
    }
}
