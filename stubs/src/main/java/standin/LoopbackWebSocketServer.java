/*
 * What the websocket stand-ins of outside servers (cloud dialogue, cloud recognition, push) share: a
 * Java-WebSocket server on a free loopback port of this machine, started before it is handed out.
 */
package standin;

import org.java_websocket.WebSocket;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class LoopbackWebSocketServer extends WebSocketServer {
    private final CountDownLatch started = new CountDownLatch(1);

    protected LoopbackWebSocketServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /** Starts server and waits (at most 5 s) until it listens. */
    protected static <T extends LoopbackWebSocketServer> T started(T server) throws InterruptedException {
        server.start();
        ((LoopbackWebSocketServer) server).started.await(5, TimeUnit.SECONDS);
        return server;
    }

    public String url(String path) {
        return "ws://127.0.0.1:" + getPort() + path;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
