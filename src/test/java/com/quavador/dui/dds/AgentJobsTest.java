package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavador.bus.publish.RecorderTopicUtil;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.wakeup.WakeupEngine;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
}
