package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quavador.config.PlayerConfig;
import com.quavador.dui.dds.agent.ASREngine;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.export.engines2.Tone;
import com.quavador.local.LocalKeysUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** ASREngine's recognition from the public API, behind the licence gate, on speech the test makes with Tone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AsrJobsTest {

    @After
    public void tearDown() {
        Kernel.stop();
    }

    /** What an ASREngine.Callback hears, in order (begin/end of speech, the result, an error). */
    static class Heard implements ASREngine.Callback {
        final BlockingQueue<String> seen = new LinkedBlockingQueue<>();

        public void beginningOfSpeech() { seen.add("begin"); }
        public void bufferReceived(byte[] buffer) { }
        public void endOfSpeech() { seen.add("end"); }
        public void error(String error) { seen.add("error " + error); }
        public void finalResults(String result) { seen.add("final " + result); }
        public void partialResults(String text) { }
        public void rmsChanged(float rmsdB) { }

        /** The next event that is not a begin/end of speech. */
        String result() throws InterruptedException {
            String m;
            do {
                m = seen.poll(10, TimeUnit.SECONDS);
            } while ("begin".equals(m) || "end".equals(m));
            return m;
        }
    }

    /** 300 ms of quiet, the phrase in the stand-in's tones, then quiet (16 kHz 16-bit mono). */
    static byte[] say(String phrase, int afterMs) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(new byte[9600], 0, 9600);
        for (char c : phrase.toCharArray()) {
            byte[] t = Tone.of(c, 1.0, 50);
            b.write(t, 0, t.length);
        }
        b.write(new byte[afterMs * 32], 0, afterMs * 32);
        return b.toByteArray();
    }

    /** The local recogniser's network, as a grammar build leaves it (the file and its name in the local keys). */
    static void grammarBuilt() throws Exception {
        File netBin = new File(PlayerConfig.getInstance().getDuiResPath("asr/net.bin"));
        netBin.getParentFile().mkdirs();
        Files.write(netBin.toPath(), "$main = 打开空调;".getBytes(StandardCharsets.UTF_8));
        LocalKeysUtil.getInstance().setValue("/local_keys/asr/netBinName", "net.bin", false);
    }

    static String text(String finalResult) throws Exception {
        if (!finalResult.startsWith("final ")) throw new AssertionError(finalResult);
        return new JSONObject(finalResult.substring(6)).getString("text");
    }

    /** With no network (the local recogniser): listening, the phrase spoken, its begin and end heard. */
    static Agent spokenOffline(Heard heard, String phrase) throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        Agent agent = Kernel.start("RECORDER_MODE", "external");
        grammarBuilt();
        agent.getASREngine().startListening(heard);
        Thread.sleep(500);
        Kernel.feed(agent, say(phrase, 1200));
        assertEquals("begin", heard.seen.poll(10, TimeUnit.SECONDS));
        assertEquals("end", heard.seen.poll(10, TimeUnit.SECONDS));
        return agent;
    }

    /** A plain tone is speech by its energy but no stand-in words: the result is empty. */
    @Test
    public void plainToneIsSpeechWithNoWords() throws Exception {
        Agent agent = Kernel.start("RECORDER_MODE", "external");
        Heard heard = new Heard();
        agent.getASREngine().startListening(heard);
        Thread.sleep(500);
        Kernel.feed(agent, Kernel.pcm(300, 800, 9000, 1200));
        String m;
        while ("begin".equals(m = heard.seen.poll(10, TimeUnit.SECONDS))) {
        }
        assertEquals("end", m);
        assertEquals("error " + ASREngine.ERROR_EMPTY_RESULT, heard.result());
    }
    /** The local recogniser gives its result when listening is stopped (LocalAsr takes results only then). */
    @Test
    public void listeningOfflineHearsThePhrase() throws Exception {
        Heard heard = new Heard();
        Agent agent = spokenOffline(heard, "打开空调");
        agent.getASREngine().stopListening();
        assertEquals("打开空调", text(heard.result()));
    }

    /** On wifi the cloud recogniser streams to the server at ASR_SERVER and ends at the end of speech. */
    @Test
    public void listeningOnWifiIsHeardByTheCloudServer() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Agent agent = Kernel.start("RECORDER_MODE", "external");
        Heard heard = new Heard();
        agent.getASREngine().startListening(heard);
        Thread.sleep(500);
        Kernel.feed(agent, say("你好 world", 1200));
        String result = heard.result();
        assertEquals("你好 world", text(result));
        // the server's record id: the answer came over the websocket
        assertEquals(32, new JSONObject(result.substring(6)).getString("recordId").length());
    }

    @Test
    public void asrppTellsGenderAndAgeFromTheVoice() throws Exception {
        Agent agent = Kernel.start("USE_GENDER", "true", "USE_AGE", "true");
        // a 220 Hz voice, a second long
        JSONObject pp = new JSONObject(agent.getASREngine().getAsrppWithPcm(Kernel.pcm(0, 1000, 9000, 0),
                ASREngine.AsrppType.GENDER, ASREngine.AsrppType.AGE));
        assertEquals("female", pp.getJSONObject("gender").getString("gender"));
        assertEquals("adult", pp.getJSONObject("age").getString("age"));
    }

    @Test
    public void cancelledListeningHearsNoResult() throws Exception {
        Heard heard = new Heard();
        Agent agent = spokenOffline(heard, "打开空调");
        agent.getASREngine().cancel();
        assertNull(heard.seen.poll(1, TimeUnit.SECONDS));
    }
}
