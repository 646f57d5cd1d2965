package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavador.bus.RecorderRpc;
import com.quavador.bus.publish.RecorderTopicUtil;
import com.quavador.dui.dds.agent.Agent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/** The external recorder's jobs beyond recorder.ctrl and feedPcm (AgentJobsTest): RPCs, volume, SBC and Opus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecorderJobsTest {

    @After
    public void tearDown() {
        Kernel.stop();
    }

    /** The RPC holds the recorder as one more client: its stop leaves another's hold, stop_all ends all. */
    @Test
    public void rpcHoldsTheRecorderBesideOtherClients() throws Exception {
        Agent agent = Kernel.start("RECORDER_MODE", "external");
        Kernel.Listener client = new Kernel.Listener("local_recorder.opus", "local_recorder.sbc", "local_recorder.state");
        client.start();
        assertEquals("recording", RecorderRpc.startRecorder(client.getBusClient()));
        assertEquals("{\"state\":\"recording\"}", client.next("local_recorder.state"));
        RecorderTopicUtil.publishCtrl(client.getBusClient(), "start", "asr", false);
        Thread.sleep(200);
        assertEquals("recording", RecorderRpc.stopRecorder(client.getBusClient()));
        agent.feedOpus(new byte[80]);
        agent.feedSbc(new byte[57]);
        assertEquals("80", client.next("local_recorder.opus"));
        assertEquals("57", client.next("local_recorder.sbc"));
        assertEquals("idle", RecorderRpc.stopAllRecorders(client.getBusClient(), "asr"));
        assertEquals("{\"state\":\"idle\"}", client.next("local_recorder.state"));
        agent.feedOpus(new byte[80]);
        assertNull(client.seen.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void volumeOfTheFedPcmGoesOutOnlyWhileEnabled() throws Exception {
        Agent agent = Kernel.start("RECORDER_MODE", "external");
        Kernel.Listener client = new Kernel.Listener("local_recorder.volume");
        client.start();
        RecorderTopicUtil.publishCtrl(client.getBusClient(), "start", "test", false);
        agent.getASREngine().enableVolume(true);
        Thread.sleep(200);
        agent.feedPcm(Kernel.pcm(0, 100, 9000, 0));
        int loud = new JSONObject(client.next("local_recorder.volume")).getInt("volume");
        agent.feedPcm(Kernel.pcm(0, 100, 300, 0));
        assertTrue(loud > new JSONObject(client.next("local_recorder.volume")).getInt("volume"));
        agent.getASREngine().enableVolume(false);
        Thread.sleep(200);
        agent.feedPcm(Kernel.pcm(0, 100, 9000, 0));
        assertNull(client.seen.poll(300, TimeUnit.MILLISECONDS));
    }
}
