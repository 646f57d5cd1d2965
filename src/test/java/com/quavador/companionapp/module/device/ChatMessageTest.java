package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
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
        // Granted before the chat screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        ChatMessageActivity chat = DeviceTestSupport.open(main.findViewById(R.id.siv_voice_mail), ChatMessageActivity.class);
        AudioRecorderButton button = chat.findViewById(R.id.id_recorder_button);
        ListView list = chat.findViewById(R.id.id_listview);

        // Both events use the same point inside the button and take their times from uptime.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The microphone's part (the host's MediaRecorder writes nothing): the recording's bytes.
        java.lang.reflect.Field path = AudioRecorderButton.class.getDeclaredField("mCurrentFilePath");
        // The private field is read by reflection, and it already holds a path once the down event
        // is handled.
        path.setAccessible(true);
        File recording = new File((String) path.get(button));
        assertEquals(new File(chat.getCacheDir(), "voice_message"), recording.getParentFile());
        try (FileOutputStream out = new FileOutputStream(recording)) {
            // The bytes start with the AMR file header, followed by three bytes of content.
            out.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        // Two seconds of uptime pass between the press and the release.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));

        // Waits for the adapter to exist and to hold exactly the one sent message.
        LoggedInApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }
}
