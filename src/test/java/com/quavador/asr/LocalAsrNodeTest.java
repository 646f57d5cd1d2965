/*
 * Drives LocalAsrNode over the message bus using a test client node and a local cloud ASR server,
 * then checks the order of the topics the client receives.
 */
package com.quavador.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.quavador.bus2.BusManager;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.json.AppContext;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import standin.asr.CloudAsrServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** "local_asr" with a usable network recognises through the cloud engine until the end of speech. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalAsrNodeTest {

    /**
     * Test node that subscribes to the speech result and the two VAD topics, and queues each topic
     * in arrival order for the test thread to poll.
     */
    static class Client extends BaseNode {
        final BlockingQueue<String> topics = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "asr_client";
        }

        @Override
        public void onJoin() {
            bc.subscribe("asr.speech.result", "sys.vad.begin", "sys.vad.end");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            topics.add(topic);
        }
    }

    private CloudAsrServer server;

    @After
    public void tearDown() throws Exception {
        BusManager.getInstance().release();
        server.stop();
    }

    @Test
    public void startListeningEndsWithAResultAfterSpeech() throws Exception {
        Map<String, String> config = new HashMap<>();
        File custom = Files.createTempDirectory("custom").toFile();
        // The product config turns on near-field pickup with VAD and turns far-field off.
        Files.write(new File(custom, "product.cfg").toPath(), ("{\"global_config\":{\"pickup\":{"
                + "\"near\":{\"enable\":true,\"vad\":{\"enable\":true},\"module\":{\"type\":0}},"
                + "\"far\":{\"enable\":false,\"vad\":{\"enable\":true},\"module\":{\"type\":0}}}}}").getBytes());
        config.put("CUSTOM_HOME", custom.getPath());
        server = CloudAsrServer.startServer(); // on wifi the recognition is the cloud's
        config.put("ASR_SERVER", server.url());
        // The config is loaded before the app context is set and before the nodes start.
        PlayerConfig.getInstance().init(config);
        AppContext.init(RuntimeEnvironment.getApplication());
        new LocalAsrNode().start();
        Client client = new Client();
        client.start();
        client.getBusClient().publish("sys.network.type", new JSONObject().put("type", "wifi"));
        client.getBusClient().publish("asr.ctrl", new JSONObject().put("ctrl", "start"));
        Thread.sleep(1500); // the engine and its connection are made on the node's thread
        // 1.5 s of 16-bit mono audio at 16000 samples per second: 32 bytes per ms gives 48000
        // bytes. It is silent except for a 300 Hz tone of amplitude 8000 from 300 ms to 900 ms
        // (samples 4800 to 14399), so VAD can see speech begin and end.
        byte[] pcm = new byte[1500 * 32];
        for (int i = 300 * 16; i < 900 * 16; i++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * 300 * i / 16000));
            // Samples are stored little-endian, low byte first and then high byte.
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        client.getBusClient().publish("local_recorder.pcm", (Object) pcm);
        String previous = null;
        String topic;
        // Each poll waits up to 10 s, and the loop stops at the first speech result or a timeout,
        // keeping the topic received just before it.
        while ((topic = client.topics.poll(10, TimeUnit.SECONDS)) != null && !topic.equals("asr.speech.result")) {
            previous = topic;
        }
        assertNotNull(topic);
        // The result must arrive, and must come right after the end-of-speech event.
        assertEquals("sys.vad.end", previous);
    }
}
