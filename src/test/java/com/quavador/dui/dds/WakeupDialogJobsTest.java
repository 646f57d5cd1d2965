package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;

import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.wakeup.WakeupEngine;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;
import com.quavador.export.engines2.Tone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

import standin.dds.DdsBridgeServer;

/**
 * The main wakeup word, fed as audio, reaches the half-duplex dialog. The word is a loud burst that
 * only it reaches the threshold of (the stand-in wakes by loudness); the words after it are quieter tones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WakeupDialogJobsTest {
    private DdsBridgeServer server;

    @After
    public void tearDown() throws Exception {
        Kernel.stop();
        server.stop(1000);
    }

    private Agent start() throws Exception {
        server = DdsBridgeServer.startServer();
        Agent agent = Kernel.start("RECORDER_MODE", "external", "DEVICE_NAME", "test-device",
                "CBRIDGE_ADDR", server.url("/dds/v3"));
        WakeupEngine wakeup = agent.getWakeupEngine();
        wakeup.addMainWakeupWord(new WakeupWord().setWord("你好小乐").setPinyin("ni hao xiao le").setThreshold("0.95"));
        wakeup.enableWakeup();
        return agent;
    }

    /**
     * The wakeup word, then words in the stand-in's tones and quiet, fed in real time (100 ms a feed). The
     * word wakes after 200 ms of quiet, half way through a feed that already holds the first words.
     */
    private static void say(Agent agent, String words) throws InterruptedException {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        byte[] word = Kernel.pcm(300, 550, 32000, 200);
        pcm.write(word, 0, word.length);
        for (char c : words.toCharArray()) {
            byte[] tone = Tone.of(c, 1.0, 80);
            pcm.write(tone, 0, tone.length);
        }
        pcm.write(new byte[1500 * 32], 0, 1500 * 32);
        byte[] all = pcm.toByteArray();
        for (int i = 0; i < all.length; i += 3200) {
            byte[] chunk = new byte[Math.min(3200, all.length - i)];
            System.arraycopy(all, i, chunk, 0, chunk.length);
            agent.feedPcm(chunk);
            Thread.sleep(100);
        }
    }

    @Test
    public void mainWakeupWordStartsTheDialog() throws Exception {
        Agent agent = start();
        Kernel.Listener app = new Kernel.Listener("sys.dialog.start", "sys.dialog.state");
        app.start();
        Thread.sleep(500);
        say(agent, "");
        assertEquals("avatar.listening", app.next("sys.dialog.state"));
        assertEquals("{\"reason\":\"wakeup.major\"}", app.next("sys.dialog.start"));
    }

    @Test
    public void withOneshotTheWordsAfterTheWakeupWordAreAnswered() throws Exception {
        Agent agent = start();
        server.answer("今天天气", "今天晴");
        agent.getWakeupEngine().enableOneShot();
        Kernel.Listener app = new Kernel.Listener("asr.speech.text", "context.output.text");
        app.start();
        Thread.sleep(500);
        say(agent, "今天天气");
        assertEquals("今天天气", new JSONObject(app.next("asr.speech.text")).getString("var"));
        assertEquals("今天晴", new JSONObject(app.next("context.output.text")).getString("text"));
    }
}
