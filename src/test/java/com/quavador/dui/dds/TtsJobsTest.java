package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import com.quavador.dui.dds.agent.tts.TTSEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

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
        Thread.sleep(300);
        int atStop = played.get();
        Thread.sleep(500);
        assertEquals(atStop, played.get());
        assertTrue(atStop < text.length() * 3200 / 2);
    }
}
