package com.quavador.localh5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.quavador.bus2.BusManager;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.daemon.NodeManager;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.Kernel;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.URI;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalH5NodeTest {
    private LocalH5Node node;
    private WebSocketClient client;
    /** The page's port is fixed (50002): test runs on one machine take turns with it. */
    private static FileLock portLock;

    @BeforeClass
    public static void takePort() throws Exception {
        portLock = new RandomAccessFile(new File(System.getProperty("java.io.tmpdir"), "local-h5-50002.lock"), "rw")
                .getChannel().lock();
    }

    @AfterClass
    public static void releasePort() throws Exception {
        portLock.channel().close();
    }

    /** A node standing for the TTS and dialogue side: hears what the H5 page asks to speak and selects. */
    static class SpeakerNode extends BaseNode {
        final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "speaker";
        }

        @Override
        public void onJoin() {
            bc.subscribe("speak", "list.item.select");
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
        // The node first: its server stops only while a page is connected (LocalWebsocketServer.disconnect).
        if (node != null) {
            node.stop();
        }
        if (client != null) {
            client.closeBlocking();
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

        BlockingQueue<String> received = connect(node.getPort());
        client.send("{\"event\":\"speak\",\"data\":\"{\\\"text\\\":\\\"hello\\\"}\"}");
        assertEquals("speak={\"text\":\"hello\"}", speaker.heard.poll(3, TimeUnit.SECONDS));
        client.send("{\"event\":\"list.item.select\",\"data\":\"{\\\"index\\\":2}\"}");
        assertEquals("list.item.select={\"index\":2}", speaker.heard.poll(3, TimeUnit.SECONDS));

        speaker.getBusClient().publish("sys.dialog.start", "{\"reason\":\"wakeup\"}");
        JSONObject pushed = new JSONObject(received.poll(3, TimeUnit.SECONDS));
        assertEquals("sys.dialog.start", pushed.getString("event"));
        assertEquals("wakeup", pushed.getJSONObject("data").getString("reason"));
    }

    /** Behind the gate (Kernel's own call): the kernel's TTS node speaks what an H5 page asks, and it is played; the page's shutup reaches it. */
    @Test
    public void anH5PagesSpeakIsSpoken() throws Exception {
        final AtomicInteger played = new AtomicInteger();
        ShadowAudioTrack.OnAudioDataWrittenListener track = (AudioTrack t, byte[] data, AudioFormat f) ->
                played.addAndGet(data.length);
        try {
            Kernel.start("H5_NODE_ENABLE", "true");
            Kernel.Listener player = new Kernel.Listener("sys.player.end", "shutup_tts");
            player.start();
            ShadowAudioTrack.addAudioDataListener(track);
            connect(((LocalH5Node) NodeManager.getInstance().getNodes().get("local_h5")).getPort());

            client.send("{\"event\":\"speak\",\"data\":\"{\\\"text\\\":\\\"你好\\\",\\\"priority\\\":\\\"1\\\","
                    + "\\\"ttsId\\\":\\\"h5\\\"}\"}");
            assertEquals("h5", new JSONObject(player.next("sys.player.end")).getString("ttsId"));
            assertEquals(2 * 3200, played.get());
            // The page's shutup reaches the TTS node, which answers it.
            client.send("{\"event\":\"shutup\",\"data\":\"{\\\"ttsid\\\":\\\"h5\\\"}\"}");
            assertEquals("{\"ttsId\":\"h5\"}", player.next("shutup_tts"));
        } finally {
            ShadowAudioTrack.removeAudioDataListener(track);
            Kernel.stop();
        }
    }

    /** Connects an H5 page's websocket to the node at port; returns what the page receives. */
    private BlockingQueue<String> connect(int port) throws Exception {
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        client = new WebSocketClient(new URI("ws://127.0.0.1:" + port)) {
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
        // The server starts on its own thread: retry until it listens, a few times a second (a burst of
        // connects to a port nobody listens on can take it as its own source port and keep the server out).
        long deadline = System.currentTimeMillis() + 5000;
        boolean open = client.connectBlocking(1, TimeUnit.SECONDS);
        while (!open && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
            open = client.reconnectBlocking();
        }
        assertTrue(client.isOpen());
        return received;
    }
}
