/*
 * Stand-in for the cloud dialogue server that the speech SDK's bridge reaches at CBRIDGE_ADDR (a
 * websocket). It runs on this machine on a free loopback port. A speech turn opens with a
 * "recorder.stream.start" text frame, brings the audio as binary frames (an Ogg stream whose
 * packets carry 16 kHz 16-bit mono PCM after a "PCM" header packet) and ends with an empty binary
 * frame; the server reads the words in the audio with the engine stand-in's Tone reader and answers
 * them as asr.speech.text, asr.speech.result and dm.output, the dm reply being what the caller set
 * with answer(...) for those words (as a skill configured on the cloud platform). "nlu.input.text",
 * "dm.input.intent" and "dm.input.data" requests are answered the same way for their refText,
 * intent name and native api. A turn whose asrParams ask for the cloud's VAD (full duplex) needs no
 * end frame: it is answered once words have been heard and then vadPauseTime ms of quiet. Every text
 * frame and the audio byte count of each turn are kept.
 */
package standin.dds;

import com.quavador.export.engines2.Tone;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import standin.LoopbackWebSocketServer;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class DdsBridgeServer extends LoopbackWebSocketServer {
    /** The resource descriptor (path and query) of each connection, in order. */
    public final BlockingQueue<String> connections = new LinkedBlockingQueue<>();
    /** Every text frame received. */
    public final BlockingQueue<JSONObject> requests = new LinkedBlockingQueue<>();
    /** The number of audio bytes of each finished speech turn. */
    public final BlockingQueue<Integer> audioBytes = new LinkedBlockingQueue<>();
    private final Map<String, JSONObject> answers = new ConcurrentHashMap<>();
    private JSONObject turn;
    private final ByteArrayOutputStream turnAudio = new ByteArrayOutputStream();

    public static DdsBridgeServer startServer() throws InterruptedException {
        return started(new DdsBridgeServer());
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
                turnAudio.reset();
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
        JSONObject asrParams = turn.optJSONObject("asrParams");
        boolean cloudVad = asrParams != null && asrParams.optBoolean("vadEnable");
        boolean end = message.remaining() == 0;
        if (!end) {
            byte[] b = new byte[message.remaining()];
            message.get(b);
            turnAudio.write(b, 0, b.length);
            if (!cloudVad) {
                return;
            }
        }
        byte[] pcm = oggPackets(turnAudio.toByteArray());
        if (!end && quietMs(pcm) < asrParams.optInt("vadPauseTime")) {
            return;
        }
        audioBytes.add(turnAudio.size());
        try {
            reply(conn, turn, Tone.read(pcm, pcm.length), true);
        } catch (JSONException e) {
            conn.close(1011, "reply failed");
        }
        turn = null;
    }

    /** How long the PCM ends in quiet; 0 before any words are heard in it. */
    private static int quietMs(byte[] pcm) {
        int i = pcm.length / 2;
        while (i > 0 && Math.abs((short) ((pcm[2 * i - 2] & 0xff) | (pcm[2 * i - 1] << 8))) < 500) {
            i--;
        }
        return Tone.read(pcm, 2 * i).isEmpty() ? 0 : (pcm.length / 2 - i) / 16;
    }

    /** The audio packets of an Ogg stream, joined; the header packet (the first page's) is left out. */
    private static byte[] oggPackets(byte[] ogg) {
        ByteArrayOutputStream packets = new ByteArrayOutputStream();
        int at = 0;
        while (at + 27 <= ogg.length && ogg[at] == 'O' && ogg[at + 1] == 'g' && ogg[at + 2] == 'g' && ogg[at + 3] == 'S') {
            int segments = ogg[at + 26] & 0xff;
            int length = 0;
            for (int i = 0; i < segments; i++) {
                length += ogg[at + 27 + i] & 0xff;
            }
            int body = at + 27 + segments;
            if ((ogg[at + 5] & 0x02) == 0) {
                packets.write(ogg, body, Math.min(length, ogg.length - body));
            }
            at = body + length;
        }
        return packets.toByteArray();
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
                .put("skillId", dm.opt("skillId")) // the answering skill, named beside its dm
                .put("dm", dm).toString());
    }
}
