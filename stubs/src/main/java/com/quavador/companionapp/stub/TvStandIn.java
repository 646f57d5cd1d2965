/*
 * Stand-in for a TV (large-screen device, product type "DS") on the LAN: it announces itself by UDP
 * (a 4-byte header, then its JSON), accepts the app's WebSocket, and when the app sends the OAuth
 * packet (type, 2-byte length, JSON with authcode/codeVerifier/userId) it hands the code to the
 * cloud (the backend stand-in's device/oauth) and answers {"response":"OK"} or {"response":"FAIL"}.
 */
package com.quavador.companionapp.stub;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TvStandIn {
    private final String deviceId;
    private final String productId;
    private final String cloudBaseUrl;
    private WebSocketServer server;
    private volatile boolean authorised;
    /** binary packets received after the OAuth one (keys, voice, audio) */
    private final java.util.concurrent.atomic.AtomicInteger packets = new java.util.concurrent.atomic.AtomicInteger();

    public TvStandIn(String deviceId, String productId, String cloudBaseUrl) {
        this.deviceId = deviceId;
        this.productId = productId;
        this.cloudBaseUrl = cloudBaseUrl;
    }

    /** Starts the TV's WebSocket server on a free port of this machine. */
    public TvStandIn start() throws InterruptedException {
        final CountDownLatch started = new CountDownLatch(1);
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
            }

            @Override
            public void onMessage(WebSocket conn, ByteBuffer message) {
                byte[] packet = new byte[message.remaining()];
                message.get(packet);
                if (packet.length < 4) {
                    return;
                }
                int length = ((packet[2] & 0xff) << 8) | (packet[3] & 0xff);
                String json = length > 0 && 4 + length <= packet.length
                        ? new String(packet, 4, length, StandardCharsets.UTF_8) : "";
                if (!json.contains("authcode")) {
                    packets.incrementAndGet();   // a heartbeat, key, voice or audio packet: taken, not answered
                    return;
                }
                boolean redeemed = redeem(json);   // a late repeat of the packet finds the code used: the TV stays authorised
                authorised |= redeemed;
                conn.send(reply(redeemed ? "OK" : "FAIL"));
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        server.setReuseAddr(true);
        server.start();
        started.await(10, TimeUnit.SECONDS);
        return this;
    }

    public void stop() throws InterruptedException {
        if (server != null) {
            server.stop(1000);
        }
    }

    /** How many packets other than the OAuth one the TV has received. */
    public int packetsReceived() {
        return packets.get();
    }

    public boolean isAuthorised() {
        return authorised;
    }

    /** Sends the TV's announcement to the phone's UDP port on this machine. */
    public void announce(int udpPort) throws Exception {
        String json = "{\"deviceid\":\"" + deviceId + "\",\"device\":\"TV " + deviceId + "\",\"clientid\":\"tv-client\","
                + "\"productid\":\"" + productId + "\",\"host\":\"127.0.0.1\",\"port\":" + server.getPort() + "}";
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        byte[] packet = new byte[4 + body.length];
        packet[0] = 0x00;
        packet[1] = 0x01;
        packet[2] = (byte) (body.length >> 8);
        packet[3] = (byte) body.length;
        System.arraycopy(body, 0, packet, 4, body.length);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(packet, packet.length, InetAddress.getByName("127.0.0.1"), udpPort));
        }
    }

    /** The TV gives the code and verifier to the cloud, which authorises it for the user. */
    private boolean redeem(String oauthJson) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(cloudBaseUrl + "mobile-app/api/device/oauth?device_id="
                    + deviceId + "&app_id=tv").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(oauthJson.getBytes(StandardCharsets.UTF_8));
            }
            byte[] answer = c.getInputStream().readAllBytes();
            return new String(answer, StandardCharsets.UTF_8).contains("\"errcode\":0");
        } catch (Exception e) {
            return false;
        }
    }

    /** type 2 bytes, length 2 bytes, then the answer's JSON. */
    private static byte[] reply(String response) {
        byte[] body = ("{\"response\":\"" + response + "\"}").getBytes(StandardCharsets.UTF_8);
        byte[] packet = new byte[4 + body.length];
        packet[0] = 0x00;
        packet[1] = 0x03;
        packet[2] = 0x00;
        packet[3] = (byte) body.length;
        System.arraycopy(body, 0, packet, 4, body.length);
        return packet;
    }
}
