/*
 * Stand-in for the speech SDK's push server (a websocket at PUSH_SERVER). It runs on this machine
 * on a free loopback port, keeps the path and query each device connected with, and sends the
 * events the caller gives it to every connected device.
 */
package standin.services;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import standin.LoopbackWebSocketServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PushServer extends LoopbackWebSocketServer {
    /** The resource descriptor (path and query) of each connection, in order. */
    public final BlockingQueue<String> connections = new LinkedBlockingQueue<>();

    public static PushServer startServer() throws InterruptedException {
        return started(new PushServer());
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
    public void onMessage(WebSocket conn, String message) {
    }
}
