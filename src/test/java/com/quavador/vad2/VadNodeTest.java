/*
 * Feeds VadNode silence, then a tone, then silence on "local_recorder.pcm", and checks that it
 * publishes a speech begin followed by a speech end. The node reads CUSTOM_HOME/product.cfg,
 * written here with near pickup and its VAD enabled. It acts on audio only after
 * "local_vad.start", so the test waits before sending any. Listener records only topic names, in
 * arrival order.
 */
package com.quavador.vad2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavador.bus2.BusManager;
import com.quavador.dui.BaseNode;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "local_vad" finds begin and end of speech in the recorder's PCM. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VadNodeTest {

    static class Listener extends BaseNode {
        final BlockingQueue<String> topics = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "vad_listener";
        }

        @Override
        public void onJoin() {
            bc.subscribe("sys.vad.begin", "sys.vad.end");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            topics.add(topic);
        }
    }

    /**
     * Builds ms milliseconds of 16-bit little-endian PCM at 16 samples per millisecond, that is 32
     * bytes each, as a 300 Hz sine of peak amp. amp 0 gives all zeros; pcm(600, 8000) is 19200
     * bytes, or 9600 samples.
     */
    static byte[] pcm(int ms, int amp) {
        byte[] b = new byte[ms * 32];
        for (int i = 0; i < b.length / 2; i++) {
            short s = (short) (amp * Math.sin(2 * Math.PI * 300 * i / 16000));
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
    public void speechInRecorderPcmGivesVadBeginThenEnd() throws Exception {
        java.util.Map<String, String> config = new java.util.HashMap<>();
        config.put("VAD_NODE_ENABLE", "true");
        java.io.File custom = java.nio.file.Files.createTempDirectory("custom").toFile();
        java.nio.file.Files.write(new java.io.File(custom, "product.cfg").toPath(), ("{\"global_config\":{\"pickup\":{"
                + "\"near\":{\"enable\":true,\"vad\":{\"enable\":true},\"module\":{\"type\":0}},"
                + "\"far\":{\"enable\":false,\"vad\":{\"enable\":true},\"module\":{\"type\":0}}}}}").getBytes());
        config.put("CUSTOM_HOME", custom.getPath());
        com.quavador.config.PlayerConfig.getInstance().init(config);
        com.quavador.json.AppContext.init(org.robolectric.RuntimeEnvironment.getApplication());
        VadNode vad = new VadNode();
        Listener listener = new Listener();
        vad.start();
        assertTrue(listener.start());
        listener.getBusClient().publish("local_vad.start");
        // Gives the node time to act on the start before PCM arrives.
        Thread.sleep(300);
        // 300 ms of silence, 600 ms of tone, then 1500 ms of silence, a long enough tail for the
        // end to be found.
        for (byte[] chunk : new byte[][]{pcm(300, 0), pcm(600, 8000), pcm(1500, 0)}) {
            // The cast passes the array as the single argument args[0].
            listener.getBusClient().publish("local_recorder.pcm", (Object) chunk);
        }
        // Begin must arrive first, then end.
        assertEquals("sys.vad.begin", listener.topics.poll(5, TimeUnit.SECONDS));
        assertEquals("sys.vad.end", listener.topics.poll(5, TimeUnit.SECONDS));
    }
}
