/*
 * Starts LocalWakeupNode with one main wake word, closes that word, and checks that speech
 * published as recorder PCM gives no "sys.wakeup.result". startWithMainWord fills PlayerConfig
 * with a product.cfg in CUSTOM_HOME, starts the node and App, adds the encoded word and starts
 * wakeup, in that order. The test then sends the status change before speak delivers the audio.
 * App queues the first argument of each wakeup result, so an empty queue after the wait means no
 * wake.
 */
package com.quavador.wakeup2;

import static org.junit.Assert.assertNull;

import com.quavador.bus.publish.WakeupTopicUtil;
import com.quavador.bus2.BusManager;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.dds.agent.wakeup.word.WakeupType;
import com.quavador.dui.dds.agent.wakeup.word.WakeupWord;
import com.quavador.json.AppContext;
import com.quavador.wakeup4.WakeupEncoderFactory;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** "local_wakeup" keeps a closed main word from waking (the word heard: AgentJobsTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalWakeupNodeTest {

    static class App extends BaseNode {
        /**
         * Stays empty as long as no wake happens.
         */
        final BlockingQueue<String> results = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "wakeup_app";
        }

        @Override
        public void onJoin() {
            bc.subscribe("sys.wakeup.result");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            results.add(String.valueOf(args[0]));
        }
    }

    /** Half a second of quiet, 600 ms of a 220 Hz voice, then half a second of quiet. */
    static byte[] utterance() {
        // 1600 ms at 32 bytes per millisecond is 51200 bytes, and the tone covers samples 8000 to
        // 17599.
        byte[] b = new byte[1600 * 32];
        for (int i = 500 * 16; i < 1100 * 16; i++) {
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

    /** Starts the node as the kernel does, gives it the main word as WakeupEngine encodes it, starts wakeup. */
    private App startWithMainWord() throws Exception {
        File custom = Files.createTempDirectory("custom").toFile();
        Files.write(new File(custom, "product.cfg").toPath(), ("{\"global_config\":{\"pickup\":{"
                + "\"near\":{\"enable\":true,\"vad\":{\"enable\":true},\"module\":{\"type\":0}},"
                + "\"far\":{\"enable\":false,\"vad\":{\"enable\":true},\"module\":{\"type\":0}}}}}").getBytes());
        Map<String, String> config = new HashMap<>();
        config.put("CUSTOM_HOME", custom.getPath());
        config.put("WAKEUP_NODE_ENABLE", "true");
        PlayerConfig.getInstance().init(config);
        AppContext.init(RuntimeEnvironment.getApplication());
        new LocalWakeupNode().start();
        App app = new App();
        app.start();
        // The threshold is given as a String.
        WakeupWord word = new WakeupWord().setWord("你好小乐").setPinyin("ni hao xiao le").setThreshold("0.5")
                .setGreetings(Collections.singletonList("我在"));
        // The encoder turns the one-word list into a JSON array, which is sent with the "add"
        // action.
        WakeupTopicUtil.updateMainword(app.getBusClient(), WakeupEncoderFactory.createEncoder("addMainWakeupWords",
                WakeupType.ADD_MAIN).toJsonArray(Collections.singletonList(word)), "add");
        WakeupTopicUtil.startWakeup(app.getBusClient());
        return app;
    }

    private static void speak(App app) throws Exception {
        // Lets earlier bus messages take effect before audio is sent.
        Thread.sleep(500);
        byte[] pcm = utterance();
        // Splits 51200 bytes into 16 chunks of 3200 bytes, 100 ms each; if the length were not a
        // multiple of 3200, the last arraycopy would throw.
        for (int i = 0; i < pcm.length; i += 3200) {
            byte[] chunk = new byte[3200];
            System.arraycopy(pcm, i, chunk, 0, 3200);
            app.getBusClient().publish("local_recorder.pcm", (Object) chunk);
        }
    }

    @Test
    public void closedMainWordDoesNotWake() throws Exception {
        App app = startWithMainWord();
        // As WakeupEngine.disableMainWakeupWord publishes it.
        WakeupTopicUtil.setWakeupWordStatus(app.getBusClient(), "mainword", "close");
        speak(app);

        // Three seconds with no result counts as not woken.
        assertNull(app.results.poll(3, TimeUnit.SECONDS));
    }
}
