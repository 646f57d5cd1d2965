package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import com.quavador.bus.publish.RecorderTopicUtil;
import com.quavador.dui.dds.agent.ASREngine;
import com.quavador.dui.dds.agent.tts.TTSEngine;
import com.quavador.export.engines2.AudioLevel;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.wakeup.WakeupEngine;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;
import com.quavador.dui.dsk.duiwidget.CommandObserver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The speech SDK's jobs from the public API, behind the licence gate, on the stand-in engines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AgentJobsTest {

    @After
    public void tearDown() {
        Kernel.stop();
    }

    @Test
    public void fedPcmReachesRecorderPcmWhileHeld() throws Exception {
        Agent agent = Kernel.start("RECORDER_MODE", "external");
        Kernel.Listener client = new Kernel.Listener("local_recorder.pcm", "local_recorder.state");
        client.start();
        RecorderTopicUtil.publishCtrl(client.getBusClient(), "start", "test", false);
        assertEquals("{\"state\":\"recording\"}", client.next("local_recorder.state"));
        agent.feedPcm(new byte[640]);
        assertEquals("640", client.next("local_recorder.pcm"));
        RecorderTopicUtil.publishCtrl(client.getBusClient(), "stop", "test", false);
        assertEquals("{\"state\":\"idle\"}", client.next("local_recorder.state"));
        agent.feedPcm(new byte[640]);
        assertNull(client.seen.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void mainWordHeardReachesTheWakeupCallback() throws Exception {
        Agent agent = Kernel.start("RECORDER_MODE", "external");
        WakeupEngine wakeup = agent.getWakeupEngine();
        final BlockingQueue<JSONObject> woken = new LinkedBlockingQueue<>();
        wakeup.setWakeupCallback(result -> {
            woken.add(result);
            return null;
        });
        wakeup.addMainWakeupWord(new WakeupWord().setWord("你好小乐").setPinyin("ni hao xiao le").setThreshold("0.5")
                .setGreetings(Collections.singletonList("我在")));
        wakeup.enableWakeup();
        Thread.sleep(500);
        Kernel.feed(agent, Kernel.pcm(500, 600, 9000, 500));
        JSONObject result = woken.poll(10, TimeUnit.SECONDS);
        assertEquals("你好小乐", result.getString("word"));
    }

    @Test
    public void vadPauseTimeSetIsTheVadNodes() throws Exception {
        ASREngine asr = Kernel.start().getASREngine();
        assertTrue(asr.setVadPauseTime(300));
        Thread.sleep(300); // the setting is a published message, the getter a call
        assertEquals(300, asr.getVadPauseTime());
    }

    @Test
    public void speakPlaysToneOnAudioTrack() throws Exception {
        Agent agent = Kernel.start();
        final ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener track = (AudioTrack t, byte[] data, android.media.AudioFormat f) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(track);
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        TTSEngine tts = agent.getTTSEngine();
        tts.setListener(new TTSEngine.Callback() {
            public void beginning(String id) { events.add("begin " + id); }
            public void received(byte[] audio) { }
            public void end(String id, int status) { events.add("end " + id); }
            public void error(String error) { events.add("error " + error); }
        });
        try {
            tts.speak("你好呀", 0, "", 1, "t1");
            assertEquals("begin t1", events.poll(10, TimeUnit.SECONDS));
            assertEquals("end t1", events.poll(10, TimeUnit.SECONDS));
            synchronized (played) {
                assertTrue(played.size() >= 3 * 3200);
                assertTrue(AudioLevel.rmsDb(played.toByteArray(), 0, played.size()) > 60);
            }
        } finally {
            ShadowAudioTrack.removeAudioDataListener(track);
        }
    }

    @Test
    public void enabledVoipLevelsTheFedPcm() throws Exception {
        Agent agent = Kernel.start("RECORDER_MODE", "external", "VOIP_TYPE", "line_2");
        Kernel.Listener client = new Kernel.Listener("local_voip.pcm");
        client.start();
        RecorderTopicUtil.publishCtrl(client.getBusClient(), "start", "test", false);
        agent.setEnableVoip(true);
        Thread.sleep(300);
        byte[] quiet = Kernel.pcm(0, 100, 1500, 0);
        agent.feedPcm(quiet);
        byte[] out = client.pcm.poll(5, TimeUnit.SECONDS);
        assertTrue(AudioLevel.rmsDb(out, 0, out.length) > AudioLevel.rmsDb(quiet, 0, quiet.length) + 10);
    }

    @Test
    public void aSyncUnsubscribeAfterReleaseReturns() throws Exception {
        Agent agent = Kernel.start();
        DDS.getInstance().release();
        Thread caller = new Thread(() -> agent.unSubscribeSync((CommandObserver) (command, data) -> { }));
        caller.start();
        caller.join(5000);
        assertFalse(caller.isAlive());
    }
}
