/*
 * Stand-in for the cloud speech recognition server that the engine SDK's cloud recogniser reaches
 * (a websocket, at the SDK setting ASR_SERVER). It runs on this machine on a free loopback port. A
 * recognition opens with a text frame (the start request), brings 16 kHz 16-bit mono PCM as binary
 * frames and ends with an empty binary frame; the server reads the audio with the stand-in's Tone
 * reader and answers the result: {"recordId","requestId","eof":1,"result":{"rec","pinyin"}}.
 */
package standin.asr;

import com.quavador.export.engines2.Tone;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CloudAsrServer extends WebSocketServer {
    private final CountDownLatch started = new CountDownLatch(1);

    private CloudAsrServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    public static CloudAsrServer startServer() throws InterruptedException {
        CloudAsrServer server = new CloudAsrServer();
        server.start();
        server.started.await(5, TimeUnit.SECONDS);
        return server;
    }

    public String url() {
        return "ws://127.0.0.1:" + getPort() + "/asr";
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new ByteArrayOutputStream());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        ((ByteArrayOutputStream) conn.getAttachment()).reset();
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        ByteArrayOutputStream audio = conn.getAttachment();
        if (message.remaining() > 0) {
            byte[] b = new byte[message.remaining()];
            message.get(b);
            audio.write(b, 0, b.length);
            return;
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        try {
            conn.send(new JSONObject().put("recordId", id).put("requestId", id).put("eof", 1)
                    .put("result", new JSONObject().put("rec", Tone.read(audio.toByteArray(), audio.size()))
                            .put("pinyin", "")).toString());
        } catch (JSONException e) {
            conn.close(1011, "reply failed");
        }
        audio.reset();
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
