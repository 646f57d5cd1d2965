/*
 * Registers a voice with VprintNode from one synthetic utterance, then runs a test on the same
 * utterance and expects the registered user id back. Intents go out through VprintTopicUtil and
 * audio goes out on "local_vprint.pcm". App collects state, result and error messages as "topic
 * argument" strings, and the test drains that queue until the message it waits for. The sleeps
 * give the node time to switch mode before audio arrives, and the register step must finish before
 * the test intent is sent.
 */
package com.quavador.vprint;

import static org.junit.Assert.assertEquals;

import com.quavador.bus.publish.VprintTopicUtil;
import com.quavador.bus2.BusManager;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.json.AppContext;
import com.quavador.libbase.export.bean.VprintIntent;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** "local_vprint" registers a voice from its PCM and then recognises it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VprintNodeTest {

    static class App extends BaseNode {
        /**
         * Each entry is the topic, a space and the first argument.
         */
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "vprint_app";
        }

        @Override
        public void onJoin() {
            bc.subscribe("sys.vprint.state", "sys.vprint.result", "sys.vprint.error");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            received.add(topic + " " + args[0]);
        }
    }

    /**
     * 1500 ms of 16-bit PCM at 16 samples per millisecond, silent except for a 220 Hz tone of peak
     * 9000. The tone runs from sample 4800 to 14399, that is 300 ms to 900 ms.
     */
    static byte[] utterance() {
        byte[] b = new byte[1500 * 32];
        for (int i = 300 * 16; i < 900 * 16; i++) {
            short s = (short) (9000 * Math.sin(2 * Math.PI * 220 * i / 16000));
            b[2 * i] = (byte) s;
            b[2 * i + 1] = (byte) (s >> 8);
        }
        return b;
    }

    @After
    public void tearDown() {
        BusManager.getInstance().release();
    }

    @Test
    public void registeredVoiceIsFoundByTest() throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put("VPRINT_ENABLE", "true");
        File custom = Files.createTempDirectory("custom").toFile();
        Files.write(new File(custom, "product.cfg").toPath(), ("{\"global_config\":{\"pickup\":{"
                + "\"near\":{\"enable\":true,\"vad\":{\"enable\":true},\"module\":{\"type\":0}},"
                + "\"far\":{\"enable\":false,\"vad\":{\"enable\":true},\"module\":{\"type\":0}}}}}").getBytes());
        config.put("CUSTOM_HOME", custom.getPath());
        PlayerConfig.getInstance().init(config);
        AppContext.init(RuntimeEnvironment.getApplication());
        new VprintNode().start();
        App app = new App();
        app.start();
        VprintTopicUtil.startIntent(app.getBusClient(),
                new VprintIntent().setAction(VprintIntent.Action.REGISTER).setUserId("lin").setTrainNum(1));
        Thread.sleep(300);
        app.getBusClient().publish("local_vprint.pcm", (Object) utterance());
        String m;
        // Discards messages until one contains the word Register in escaped quotes, or until 3
        // seconds pass with nothing; the loop body is empty because polling does the work.
        while ((m = app.received.poll(3, TimeUnit.SECONDS)) != null && !m.contains("\\\"Register\\\"")) {
        }
        Thread.sleep(300);
        VprintTopicUtil.startIntent(app.getBusClient(),
                new VprintIntent().setAction(VprintIntent.Action.TEST).setThresh(0.5f));
        Thread.sleep(300);
        app.getBusClient().publish("local_vprint.pcm", (Object) utterance());
        // If no result arrives within 3 seconds, m is null and the substring call below throws.
        while ((m = app.received.poll(3, TimeUnit.SECONDS)) != null && !m.startsWith("sys.vprint.result")) {
        }
        // The result argument is JSON text following the "sys.vprint.result " prefix.
        assertEquals("lin", new JSONObject(m.substring("sys.vprint.result ".length())).getString("userId"));
    }
}
