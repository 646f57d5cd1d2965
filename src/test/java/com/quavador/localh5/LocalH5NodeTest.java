package com.quavador.localh5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavador.bus2.BusManager;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalH5NodeTest {
    private LocalH5Node node;
    private WebSocketClient client;

    /** A node standing for the TTS side: hears what the H5 page asks to speak. */
    static class SpeakerNode extends BaseNode {
        final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "speaker";
        }

        @Override
        public void onJoin() {
            bc.subscribe("speak");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            heard.add(topic + "=" + args[0]);
        }

        @Override
        public BusClient.RPCResult onCall(String method, Object... args) {
            return null;
        }
    }

    @After
    public void tearDown() throws Exception {
        if (client != null) {
            client.closeBlocking();
        }
        if (node != null) {
            node.stop();
        }
        BusManager.getInstance().release();
        PlayerConfig.getInstance().reset();
    }

    @Test
    public void h5PageTalksToTheBusOverLoopbackWebsocket() throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put("H5_NODE_ENABLE", "true");
        PlayerConfig.getInstance().init(config);
        SpeakerNode speaker = new SpeakerNode();
        speaker.start();
        node = new LocalH5Node();
        node.start();

        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        client = new WebSocketClient(new URI("ws://127.0.0.1:" + node.getPort())) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                received.add(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // The server starts on its own thread: retry until it listens.
        long deadline = System.currentTimeMillis() + 5000;
        boolean open = client.connectBlocking(1, TimeUnit.SECONDS);
        while (!open && System.currentTimeMillis() < deadline) {
            open = client.reconnectBlocking();
        }
        assertTrue(client.isOpen());

        client.send("{\"event\":\"speak\",\"data\":\"{\\\"text\\\":\\\"hello\\\"}\"}");
        assertEquals("speak={\"text\":\"hello\"}", speaker.heard.poll(3, TimeUnit.SECONDS));

        speaker.getBusClient().publish("sys.dialog.start", "{\"reason\":\"wakeup\"}");
        JSONObject pushed = new JSONObject(received.poll(3, TimeUnit.SECONDS));
        assertEquals("sys.dialog.start", pushed.getString("event"));
        assertEquals("wakeup", pushed.getJSONObject("data").getString("reason"));
    }
}
