package com.quavador.voip;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quavador.bus2.BusManager;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.export.engines2.AudioLevel;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "local_voip", once enabled, turns recorder PCM into levelled "local_voip.pcm". */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalVoipNodeTest {

    static class Peer extends BaseNode {
        final BlockingQueue<byte[]> voip = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "voip_peer";
        }

        @Override
        public void onJoin() {
            bc.subscribe("local_voip.pcm");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            voip.add((byte[]) args[0]);
        }
    }

    @After
    public void tearDown() {
        BusManager.getInstance().release();
    }

    @Test
    public void enabledVoipLevelsRecorderPcm() throws Exception {
        PlayerConfig.getInstance().init(Collections.singletonMap("VOIP_TYPE", "line_2"));
        new LocalVoipNode().start();
        Peer peer = new Peer();
        peer.start();
        peer.getBusClient().publish("local_voip.enable", new JSONObject().put("enable", true));
        Thread.sleep(300);
        byte[] quiet = new byte[3200];
        for (int i = 0; i < quiet.length / 2; i++) {
            short s = (short) (1500 * Math.sin(2 * Math.PI * 300 * i / 16000));
            quiet[2 * i] = (byte) s;
            quiet[2 * i + 1] = (byte) (s >> 8);
        }
        peer.getBusClient().publish("local_recorder.pcm", (Object) quiet);
        byte[] out = peer.voip.poll(5, TimeUnit.SECONDS);
        assertNotNull(out);
        assertTrue(AudioLevel.rmsDb(out, 0, out.length) > AudioLevel.rmsDb(quiet, 0, quiet.length) + 10);
    }
}
