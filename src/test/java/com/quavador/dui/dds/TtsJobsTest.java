package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.quavador.bus.publish.TtsStateHelper;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.tts.TTSEngine;
import com.quavador.dui.dds.agent.tts.TTSRequestListener;
import com.quavador.export.engines2.AudioLevel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** TTSEngine's jobs beyond speak: shutup, the setters and getters through TtsNode, external mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TtsJobsTest {

    private final AtomicInteger played = new AtomicInteger();
    /** A device's AudioTrack: a write returns once its audio (16 kHz 16-bit mono) has been played. */
    private final ShadowAudioTrack.OnAudioDataWrittenListener track = (AudioTrack t, byte[] data,
            android.media.AudioFormat f) -> {
        played.addAndGet(data.length);
        try {
            Thread.sleep(data.length / 32);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    };
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final TTSEngine.Callback callback = new TTSEngine.Callback() {
        public void beginning(String id) { events.add("begin " + id); }
        public void received(byte[] audio) { }
        public void end(String id, int status) { events.add("end " + id + " " + status); }
        public void error(String error) { events.add("error " + error); }
    };

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(track);
        Kernel.stop();
    }

    @Test
    public void shutupStopsALongSpeech() throws Exception {
        TTSEngine tts = Kernel.start().getTTSEngine();
        Kernel.Listener player = new Kernel.Listener("speak.end");
        player.start();
        ShadowAudioTrack.addAudioDataListener(track);
        tts.setListener(callback);
        String text = new String(new char[10]).replace("\0", "今天天气很好我们一起去公园散步");
        tts.speak(text, 0, "", 1, "t1"); // 100 ms a character: 15 s
        assertEquals("begin t1", events.poll(10, TimeUnit.SECONDS));
        Thread.sleep(500);
        tts.shutup("");
        assertEquals("{\"ttsId\":\"t1\"}", player.next("speak.end"));
        assertEquals("end t1 1", next("end")); // the app hears the speak end, as dropped
        Thread.sleep(300);
        int atStop = played.get();
        Thread.sleep(500);
        assertEquals(atStop, played.get());
        assertTrue(atStop < text.length() * 3200 / 2);
    }

    /** Speed and volume set through the TTS node: read back, and heard in what is played. */
    @Test
    public void speedAndVolumeAreReadBackAndHeard() throws Exception {
        TTSEngine tts = Kernel.start().getTTSEngine();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener heard = (AudioTrack t, byte[] data, android.media.AudioFormat f) -> {
            synchronized (out) {
                out.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(heard);
        try {
            tts.setListener(callback);
            tts.speak("你好呀啊", 0, "", 1, "t0");
            assertEquals("end t0 0", next("end"));
            float before;
            synchronized (out) {
                assertEquals(4 * 3200, out.size());
                before = AudioLevel.rmsDb(out.toByteArray(), 0, out.size());
                out.reset();
            }
            tts.setSpeed(2.0f);
            tts.setVolume(20);
            Thread.sleep(300);
            assertEquals(2.0f, tts.getSpeed(), 0.001);
            assertEquals(20, tts.getVolume());
            tts.speak("你好呀啊", 0, "", 1, "t1");
            assertEquals("end t1 0", next("end"));
            synchronized (out) {
                assertEquals(4 * 1600, out.size());
                assertEquals(before - 8, AudioLevel.rmsDb(out.toByteArray(), 0, out.size()), 0.5);
            }
        } finally {
            ShadowAudioTrack.removeAudioDataListener(heard);
        }
    }

    /** The player asks for audio focus in a dialog, on the stream type TTSEngine set, and gives it up after. */
    @Test
    public void dialogFocusIsOnTheStreamTypeSet() throws Exception {
        TTSEngine tts = Kernel.start().getTTSEngine();
        ShadowAudioManager audio = shadowOf((AudioManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.AUDIO_SERVICE));
        Kernel.Listener dialog = new Kernel.Listener();
        dialog.start();
        tts.setStreamType(AudioManager.STREAM_ALARM);
        Thread.sleep(300);
        dialog.getBusClient().publish("sys.dialog.start", new JSONObject());
        Thread.sleep(500);
        assertEquals(AudioManager.STREAM_ALARM, audio.getLastAudioFocusRequest().streamType);
        dialog.getBusClient().publish("sys.dialog.end", new JSONObject());
        Thread.sleep(300);
        ShadowSystemClock.advanceBy(Duration.ofMillis(300)); // the player abandons focus 200 ms after the dialog
        Thread.sleep(300);
        assertEquals(audio.getLastAudioFocusRequest().listener, audio.getLastAbandonedAudioFocusListener());
    }

    /** TTS_MODE external: the dialog's speech goes to the app's TTSRequestListener, and its end back to the player state. */
    @Test
    public void externalModeHandsSpeechToTheAppAndTakesItsEnd() throws Exception {
        Agent agent = Kernel.start("TTS_MODE", "external");
        agent.setTTSRequestListener(new TTSRequestListener() {
            public void onStart(String type, String data) { events.add("start " + type + " " + data); }
            public void onStop() { events.add("stop"); }
        });
        Kernel.Listener dialog = new Kernel.Listener("local_player.state");
        dialog.start();
        TtsStateHelper.publishState(dialog.getBusClient(), "start", "你好", "", "", "t1"); // as the dialog speaks
        assertEquals("你好", new JSONObject(next("start text").substring(11)).getString("text"));
        assertEquals("{\"state\":\"busy\",\"ttsId\":\"t1\"}", dialog.next("local_player.state"));
        agent.notifyTTSEnd();
        assertEquals("{\"state\":\"wait\",\"ttsId\":\"t1\"}", dialog.next("local_player.state"));
    }

    /** The next event that starts with prefix, others skipped; null after 10 s. */
    private String next(String prefix) throws InterruptedException {
        String m;
        while ((m = events.poll(10, TimeUnit.SECONDS)) != null && !m.startsWith(prefix)) {
        }
        return m;
    }
}
