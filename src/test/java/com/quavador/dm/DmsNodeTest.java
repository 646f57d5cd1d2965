package com.quavador.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quavador.bus2.BusManager;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.json.AppContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.dds.DdsBridgeServer;

/**
 * A dialog turn reaches the dms node, which picks the cloud dm. The device is not authorised (the
 * licence server refuses), so it has no device name: the turn ends at that gate with cdm.error
 * 071319 and the cloud dialogue server is never reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DmsNodeTest {

    /** Stands where the dialog processor listens. */
    static class Processor extends BaseNode {
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "test_processor";
        }

        @Override
        public void onJoin() {
            bc.subscribe("cdm.error", "asr.speech.result", "dm.output");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            events.add(topic + " " + args[0]);
        }
    }

    private DdsBridgeServer server;

    @After
    public void tearDown() throws Exception {
        BusManager.getInstance().release();
        PlayerConfig.getInstance().reset();
        AIConfig.productConfig = null;
        server.stop(1000);
    }

    @Test
    public void unauthorisedDeviceStopsAtTheGate() throws Exception {
        server = DdsBridgeServer.startServer().hear("你好").answer("你好", "你好呀");
        AppContext.init(RuntimeEnvironment.getApplication());
        File custom = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dds/custom");
        custom.mkdirs();
        Files.write(new File(custom, "product.cfg").toPath(), ("{\"product_Id\":\"278000001\",\"global_config\":"
                + "{\"pickup\":{\"near\":{\"enable\":true,\"vad\":{\"enable\":true},\"module\":{\"type\":0}}}}}")
                .getBytes(StandardCharsets.UTF_8));
        Map<String, String> config = new HashMap<>();
        config.put("CUSTOM_HOME", custom.getPath());
        config.put("PRODUCT_ID", "278000001");
        config.put("CBRIDGE_ADDR", server.url("/dds/v3"));
        PlayerConfig.getInstance().init(config);
        new DmsNode().start();
        Processor processor = new Processor();
        processor.start();

        processor.getBusClient().publish("dms.ctrl", new JSONObject("{\"action\":\"start\","
                + "\"data\":{\"requestType\":\"speech\",\"recordId\":\"r1\",\"sessionId\":\"s1\"}}"));

        String event = processor.events.poll(10, TimeUnit.SECONDS);
        assertEquals("cdm.error", event.split(" ")[0]);
        assertEquals("071319", new JSONObject(event.substring("cdm.error ".length())).getString("errId"));
        assertNull(server.connections.poll(1, TimeUnit.SECONDS));
    }
}
