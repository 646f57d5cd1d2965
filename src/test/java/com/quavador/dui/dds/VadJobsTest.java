package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quavador.bus.publish.RecorderTopicUtil;
import com.quavador.bus.publish.VadPublisher;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.export.engines2.Tone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

/** The kernel's "local_vad" node on fed audio, started as a dialog turn starts it, behind the licence gate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VadJobsTest {

    @After
    public void tearDown() {
        Kernel.stop();
    }

    /** A test client holding the recorder and starting the VAD, as the dialog controller does. */
    static Kernel.Listener turn(String... topics) throws Exception {
        Kernel.Listener client = new Kernel.Listener(topics);
        client.start();
        RecorderTopicUtil.publishCtrl(client.getBusClient(), "start", "test", false);
        VadPublisher.publishVadStart(client.getBusClient());
        Thread.sleep(500);
        return client;
    }

    @Test
    public void speechIsCutOutOfTheFedAudio() throws Exception {
        Agent agent = Kernel.start("RECORDER_MODE", "external");
        Kernel.Listener client = turn("sys.vad.begin", "sys.vad.end", "local_vad.pcm");
        Kernel.feed(agent, AsrJobsTest.say("打开空调", 1200));
        assertNotNull(client.next("sys.vad.begin"));
        assertNotNull(client.next("sys.vad.end"));
        // what the node passes on to the recogniser is the speech
        ByteArrayOutputStream speech = new ByteArrayOutputStream();
        for (byte[] b : client.pcm) {
            speech.write(b, 0, b.length);
        }
        assertEquals("打开空调", Tone.read(speech.toByteArray(), speech.size()));
    }

    @Test
    public void vadTimeoutSetThroughAsrEngineEndsASilentTurn() throws Exception {
        Agent agent = Kernel.start("RECORDER_MODE", "external");
        assertTrue(agent.getASREngine().setVadTimeout(1000));
        Kernel.Listener client = turn("local_vad.timeout", "sys.vad.begin");
        Kernel.feed(agent, new byte[32 * 500]);
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100)); // the bus's timers run on the test's clock
        assertEquals("", client.next("local_vad.timeout"));
    }
}
