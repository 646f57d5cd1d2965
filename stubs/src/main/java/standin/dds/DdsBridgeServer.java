/*
 * Stand-in for the cloud dialogue server that the speech SDK's bridge reaches at CBRIDGE_ADDR (a
 * websocket). It runs on this machine on a free loopback port. A speech turn opens with a
 * "recorder.stream.start" text frame, brings the audio as binary frames and ends with an empty
 * binary frame; the stand-in can't recognise speech, so it "hears" the text the caller set with
 * hear(...), and answers it as asr.speech.text, asr.speech.result and dm.output, the reply being
 * what the caller set with answer(text, nlg). A "nlu.input.text" request is answered the same way
 * for its refText. Every text frame and the audio byte count of each turn are kept.
 */
package standin.dds;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DdsBridgeServer extends WebSocketServer {
    /** The resource descriptor (path and query) of each connection, in order. */
    public final BlockingQueue<String> connections = new LinkedBlockingQueue<>();
    /** Every text frame received. */
    public final BlockingQueue<JSONObject> requests = new LinkedBlockingQueue<>();
    /** The number of audio bytes of each finished speech turn. */
    public final BlockingQueue<Integer> audioBytes = new LinkedBlockingQueue<>();
    private final Map<String, JSONObject> answers = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile String heard = "";
    private JSONObject turn;
    private int turnBytes;

    private DdsBridgeServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    public static DdsBridgeServer startServer() throws InterruptedException {
        DdsBridgeServer server = new DdsBridgeServer();
        server.start();
        server.started.await(5, TimeUnit.SECONDS);
        return server;
    }

    public String url(String path) {
        return "ws://127.0.0.1:" + getPort() + path;
    }

    /** The text the next speech turn is recognised as. */
    public DdsBridgeServer hear(String text) {
        heard = text;
        return this;
    }

    /** The dialogue's spoken reply (nlg) to a text; the session ends. */
    public DdsBridgeServer answer(String text, String nlg) {
        try {
            return answer(text, new JSONObject().put("nlg", nlg).put("shouldEndSession", true));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The dialogue's dm reply (as a skill on the cloud platform would give it) to an input: the text
     * heard or sent, an intent's name, or the native api whose data comes back.
     */
    public DdsBridgeServer answer(String input, JSONObject dm) {
        answers.put(input, dm);
        return this;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        connections.add(handshake.getResourceDescriptor());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        try {
            JSONObject request = new JSONObject(message);
            requests.add(request);
            String topic = request.optString("topic");
            if ("recorder.stream.start".equals(topic)) {
                turn = request;
                turnBytes = 0;
            } else if ("nlu.input.text".equals(topic)) {
                reply(conn, request, request.optString("refText"), false);
            } else if ("dm.input.intent".equals(topic)) {
                reply(conn, request, request.optString("intent"), false);
            } else if ("dm.input.data".equals(topic)) {
                reply(conn, request, request.optString("nativeApi"), false);
            }
        } catch (JSONException e) {
            conn.close(1003, "bad json");
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        if (turn == null) {
            return;
        }
        if (message.remaining() > 0) {
            turnBytes += message.remaining();
            return;
        }
        audioBytes.add(turnBytes);
        try {
            reply(conn, turn, heard, true);
        } catch (JSONException e) {
            conn.close(1011, "reply failed");
        }
        turn = null;
    }

    private void reply(WebSocket conn, JSONObject request, String text, boolean speech) throws JSONException {
        String recordId = request.optString("recordId");
        String sessionId = request.optString("sessionId");
        if (speech) {
            conn.send(new JSONObject().put("topic", "asr.speech.text").put("recordId", recordId)
                    .put("var", text).put("eof", 0).toString());
            conn.send(new JSONObject().put("topic", "asr.speech.result").put("recordId", recordId)
                    .put("text", text).put("eof", 1).toString());
        }
        JSONObject dm = answers.get(text);
        if (dm == null) {
            dm = new JSONObject().put("nlg", "").put("shouldEndSession", true);
        }
        conn.send(new JSONObject().put("topic", "dm.output").put("recordId", recordId)
                .put("sessionId", sessionId.isEmpty() ? "s-" + recordId : sessionId)
                .put("dm", dm).toString());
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
