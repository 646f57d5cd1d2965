/*
 * Stand-in for the speech SDK's push server (a websocket at PUSH_SERVER). It runs on this machine
 * on a free loopback port, keeps the path and query each device connected with, and sends the
 * events the caller gives it to every connected device.
 */
package standin.services;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PushServer extends WebSocketServer {
    /** The resource descriptor (path and query) of each connection, in order. */
    public final BlockingQueue<String> connections = new LinkedBlockingQueue<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private PushServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    public static PushServer startServer() throws InterruptedException {
        PushServer server = new PushServer();
        server.start();
        server.started.await(5, TimeUnit.SECONDS);
        return server;
    }

    public String url(String path) {
        return "ws://127.0.0.1:" + getPort() + path;
    }

    /** Sends {"event": name} to every connected device. */
    public void sendEvent(String name) {
        broadcast("{\"event\":\"" + name + "\"}");
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        connections.add(handshake.getResourceDescriptor());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
