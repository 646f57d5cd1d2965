package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;

import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.vprint.VprintEngine;
import com.quavador.dui.dds.agent.vprint.VprintListener;
import com.quavador.dui.dds.agent.wakeup.WakeupEngine;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;
import com.quavador.libbase.export.bean.VprintIntent;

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

/** WakeupEngine's word calls beyond the main word, and the voiceprint of the word woken with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WakeupJobsTest {

    private final BlockingQueue<String> vprint = new LinkedBlockingQueue<>();

    @After
    public void tearDown() {
        Kernel.stop();
    }

    /** Main word "你好小乐" given and wakeup on, as the app does. */
    private static WakeupEngine mainWordOn(Agent agent) throws Exception {
        WakeupEngine wakeup = agent.getWakeupEngine();
        wakeup.addMainWakeupWord(new WakeupWord().setWord("你好小乐").setPinyin("ni hao xiao le").setThreshold("0.5")
                .setGreetings(Collections.singletonList("我在")));
        wakeup.enableWakeup();
        Thread.sleep(500);
        return wakeup;
    }

    private VprintEngine vprintEngine(Agent agent) throws Exception {
        VprintEngine engine = agent.getVprintEngine();
        engine.setVprintListener(new VprintListener() {
            public void onResults(String result) { vprint.add("result " + result); }
            public void onState(String state) { vprint.add(state); }
            public void onError(String error) { vprint.add("error " + error); }
        });
        return engine;
    }

    /** The next message that contains part, others skipped; null after 10 s. */
    private String next(String part) throws InterruptedException {
        String m;
        while ((m = vprint.poll(10, TimeUnit.SECONDS)) != null && !m.contains(part)) {
        }
        return m;
    }

    @Test
    public void voiceprintOfTheWakeupWordIsRegisteredTestedAndUnregistered() throws Exception {
        Agent agent = Kernel.start("RECORDER_MODE", "external", "VPRINT_ENABLE", "true");
        mainWordOn(agent);
        VprintEngine engine = vprintEngine(agent);
        byte[] voice = Kernel.pcm(500, 600, 9000, 500);

        engine.start(new VprintIntent().setAction(VprintIntent.Action.REGISTER).setUserId("lin").setTrainNum(1));
        Thread.sleep(300);
        Kernel.feed(agent, voice);
        assertEquals("{\"option\":\"Register\",\"state\":\"success\"}", next("\"Register\""));

        engine.start(new VprintIntent().setAction(VprintIntent.Action.TEST).setThresh(0.5f));
        Thread.sleep(300);
        Kernel.feed(agent, voice);
        assertEquals("lin", new JSONObject(next("result ").substring(7)).getString("userId"));

        engine.start(new VprintIntent().setAction(VprintIntent.Action.UNREGISTER).setUserId("lin"));
        assertEquals("{\"option\":\"UnRegister\",\"state\":\"success\"}", next("UnRegister"));
        engine.start(new VprintIntent().setAction(VprintIntent.Action.TEST).setThresh(0.5f));
        Thread.sleep(300);
        Kernel.feed(agent, voice);
        assertEquals("", new JSONObject(next("result ").substring(7)).getString("userId"));
    }
}
