/*
 * A DmsNode and a Processor node are started on the bus with PlayerConfig pointing at custom and
 * duicore directories unzipped from the app's assets. The test then reports no network and
 * publishes a dms.ctrl start request of type intent. The Processor's queue receives the dm.output,
 * and the test checks its text and the echoed ids. tearDown releases the bus, resets PlayerConfig
 * and clears AIConfig.productConfig.
 */
package com.quavador.gram;

import static org.junit.Assert.assertEquals;

import com.quavador.bus2.BusManager;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.dm.DmsNode;
import com.quavador.dui.BaseNode;
import com.quavador.dui.dds.utils.AssetsUtil;
import com.quavador.json.AppContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Without network the dms node answers an intent of a local skill with the local dialogue: the
 * shipped custom package's skill (its cdm config) and the shipped duicore's Lua dialogue module run
 * on the Lua VM, and their answer is the dm.output.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalDmEngineTest {

    /**
     * On joining, it subscribes to dm.output and queues each message's first argument cast to
     * JSONObject, so an output of any other type would throw in the cast.
     */
    static class Processor extends BaseNode {
        final BlockingQueue<JSONObject> outputs = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "test_processor";
        }

        @Override
        public void onJoin() {
            bc.subscribe("dm.output");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            outputs.add((JSONObject) args[0]);
        }
    }

    @After
    public void tearDown() {
        // Bus, player config and product config are process-wide, so they are reset after the
        // test.
        BusManager.getInstance().release();
        PlayerConfig.getInstance().reset();
        AIConfig.productConfig = null;
    }

    @Test
    public void intentOfALocalSkillIsAnsweredByTheLuaDialogue() throws Exception {
        // AppContext is initialised before the assets and files directory are used.
        AppContext.init(RuntimeEnvironment.getApplication());
        File dds = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dds");
        // The shipped custom package's local skill (its cdm config) and the duicore's Lua dialogue module.
        AssetsUtil.unzip(RuntimeEnvironment.getApplication().getAssets().open("speech_custom.zip"), new File(dds, "custom"));
        AssetsUtil.unzip(RuntimeEnvironment.getApplication().getAssets().open("speech_duicore.zip"), new File(dds, "duicore"));
        Map<String, String> config = new HashMap<>();
        config.put("CUSTOM_HOME", new File(dds, "custom").getPath());
        config.put("DUICORE_HOME", new File(dds, "duicore").getPath());
        // PlayerConfig is filled with both home paths before DmsNode is started.
        PlayerConfig.getInstance().init(config);
        new DmsNode().start();
        Processor processor = new Processor();
        processor.start();
        // The network type is published as "none" before the request, so the request is answered
        // with the local dialogue.
        processor.getBusClient().publish("sys.network.type", new JSONObject().put("type", "none"));

        // The outer data carries recordId r1 and sessionId s1, which must come back unchanged in
        // the output. The inner data names skill 2019, task 天气 and intent 查天气.
        processor.getBusClient().publish("dms.ctrl", new JSONObject("{\"action\":\"start\",\"data\":{"
                + "\"requestType\":\"intent\",\"recordId\":\"r1\",\"sessionId\":\"s1\","
                + "\"data\":{\"skillId\":\"2019\",\"task\":{\"name\":\"天气\"},\"intent\":{\"name\":\"查天气\"}}}}"));

        // Waits up to 20 s. If no output arrives, output is null and the next line throws.
        JSONObject output = processor.outputs.poll(20, TimeUnit.SECONDS);
        assertEquals("今天晴", output.getJSONObject("dm").getString("nlg"));
        assertEquals("r1", output.getString("recordId"));
        assertEquals("s1", output.getString("sessionId"));
    }
}
