package com.quavador.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavador.bus.publish.TtsStateHelper;
import com.quavador.bus2.BusManager;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.export.engines2.AudioLevel;
import com.quavador.json.AppContext;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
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

/** "local_tts" speaks a text as PCM on "local_tts.speak.pcm" between sys.tts.begin and sys.tts.end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TtsNodeTest {

    static class Player extends BaseNode {
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        final ByteArrayOutputStream pcm = new ByteArrayOutputStream();

        @Override
        public String getName() {
            return "tts_player";
        }

        @Override
        public void onJoin() {
            bc.subscribe("local_tts.speak.pcm", "sys.tts.begin", "sys.tts.end");
        }

        @Override
        public void onMessage(String topic, Object... args) throws Exception {
            if (topic.equals("local_tts.speak.pcm")) {
                byte[] data = (byte[]) args[0];
                pcm.write(data, 0, data.length);
            } else {
                events.add(topic + " " + new JSONObject(args[0].toString()).optString("ttsId"));
            }
        }
    }

    @After
    public void tearDown() {
        BusManager.getInstance().release();
    }

    @Test
    public void speakGivesToneAudioBetweenBeginAndEnd() throws Exception {
        PlayerConfig.getInstance().init(new HashMap<>());
        AppContext.init(RuntimeEnvironment.getApplication());
        new TtsNode().start();
        Player player = new Player();
        player.start();
        TtsStateHelper.publishSpeak(player.getBusClient(), "你好呀", 0, "", 1, "t1");
        assertEquals("sys.tts.begin t1", player.events.poll(5, TimeUnit.SECONDS));
        assertEquals("sys.tts.end t1", player.events.poll(5, TimeUnit.SECONDS));
        // three characters of 100 ms, 16 kHz 16-bit
        assertEquals(3 * 3200, player.pcm.size());
        assertTrue(AudioLevel.rmsDb(player.pcm.toByteArray(), 0, player.pcm.size()) > 60);
    }
}
