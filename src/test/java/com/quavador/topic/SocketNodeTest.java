/*
 * Checks that SocketNode bridges a client outside the process to in-process bus nodes. Through it
 * the client subscribes, calls a method served by InnerNode, publishes to InnerNode and receives
 * what InnerNode publishes. The node listens at the address in the "lasa.server.addr" system
 * property, which the test points at a free local port and clears afterwards. The client is a
 * lasaBus handle. tearDown deletes it when creation returned a positive value, then releases the
 * shared bus and config.
 */
package com.quavador.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quavador.bus2.BusManager;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.lasaBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocketNodeTest {

    /**
     * Stays zero until client_new succeeds.
     */
    private long client;

    /** An in-process node that hears "out.hello" and answers "/inner/echo". */
    static class InnerNode extends BaseNode {
        final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "inner";
        }

        @Override
        public void onJoin() {
            bc.subscribe("out.hello");
            bc.subscribeCall("/inner/echo");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            // Arguments from the socket client arrive as byte arrays, so a String argument would
            // fail this cast.
            heard.add(topic + "=" + new String((byte[]) args[0]));
        }

        @Override
        public BusClient.RPCResult onCall(String method, Object... args) {
            return new BusClient.RPCResult("echo:" + new String((byte[]) args[0]));
        }
    }

    @After
    public void tearDown() {
        if (client > 0) {
            lasaBus.client_delete(client);
        }
        BusManager.getInstance().release();
        PlayerConfig.getInstance().reset();
        System.clearProperty("lasa.server.addr");
    }

    @Test
    public void socketNodeBridgesAnOutsideClient() throws Exception {
        int port;
        // Binding to port 0 lets the system pick a free port; the socket is closed again so
        // SocketNode can bind that port.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("lasa.server.addr", "127.0.0.1:" + port);   // a free port, not the device's fixed one
        Map<String, String> config = new HashMap<>();
        config.put("SOCKET_NODE_ENABLE", "true");
        PlayerConfig.getInstance().init(config);
        InnerNode inner = new InnerNode();
        inner.start();
        SocketNode socket = new SocketNode();
        socket.start();

        final BlockingQueue<String> pushed = new LinkedBlockingQueue<>();
        client = lasaBus.client_new("127.0.0.1:" + port, new lasaBus.lasa_callback() {
            @Override
            public int receive(long busId, int event, String channel, byte[][] params) {
                // params[1] is the channel and params[2] the payload of each pushed message,
                // giving "inner.said=hello out".
                pushed.add(new String(params[1]) + "=" + new String(params[2]));
                return 0;
            }
        });
        assertTrue(client > 0);
        // Each post is an array of byte arrays whose first element names the operation and whose
        // next elements are its operands.
        lasaBus.client_post(client, new byte[][]{"subscribe".getBytes(), "inner.said".getBytes()});

        // The request is answered in order after the subscription on the same connection.
        byte[][] reply = lasaBus.client_call(client, new byte[][]{"request".getBytes(), "/inner/echo".getBytes(), "x".getBytes()});
        assertNotNull(reply);
        // reply[1] holds the answer returned by InnerNode.onCall.
        assertEquals("echo:x", new String(reply[1]));

        lasaBus.client_post(client, new byte[][]{"publish".getBytes(), "out.hello".getBytes(), "hi".getBytes()});
        assertEquals("out.hello=hi", inner.heard.poll(3, TimeUnit.SECONDS));

        // InnerNode publishes a String, which reaches the socket client as bytes.
        inner.getBusClient().publish("inner.said", "hello out");
        assertEquals("inner.said=hello out", pushed.poll(3, TimeUnit.SECONDS));
    }
}
