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
import standin.LoopbackWebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.UUID;

public class CloudAsrServer extends LoopbackWebSocketServer {

    public static CloudAsrServer startServer() throws InterruptedException {
        return started(new CloudAsrServer());
    }

    public String url() {
        return url("/asr");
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
}
