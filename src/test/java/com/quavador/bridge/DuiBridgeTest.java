/*
 * Runs one speech turn through DuiBridge against a DdsBridgeServer that answers the phrase 今天天气
 * with 今天晴. Each ResultListener callback is queued as a pair: the result's text, which carries the
 * topic name, and its JSON form. The test connects and sends a start message. It then sends the
 * phrase as Ogg-encoded tones and closes with an empty frame. It checks that the server got every
 * Ogg byte and that the listener saw, in order, two speech-text messages, the speech result
 * holding the phrase, and a dm.output carrying the answer.
 */
package com.quavador.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavador.audio3.AudioEncoder;
import com.quavador.export.engines2.Tone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.dds.DdsBridgeServer;

/** One speech turn over the dds websocket: start, audio, end marker, then the recognised text and the dialogue's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DuiBridgeTest {
    /**
     * The server is kept in a field so that tearDown can stop it even when an assertion fails
     * partway through.
     */
    private DdsBridgeServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop(1000);
        }
    }

    @Test
    public void speechTurnGivesTextThenDmOutput() throws Exception {
        server = DdsBridgeServer.startServer().answer("今天天气", "今天晴");
        final BlockingQueue<String[]> results = new LinkedBlockingQueue<>();
        DuiBridge bridge = new DuiBridge(new ResultListener() {
            @Override
            public void onResults(ResultMessage result) {
                results.add(new String[]{result.getText(), result.toString()});
            }
        });
        bridge.init();
        assertTrue(bridge.createConnect(server.url("/dds/v3/prod?serviceType=websocket")));

        bridge.startAsr(new JSONObject().put("topic", "recorder.stream.start").put("recordId", "r1").toString());
        // the words spoken in the stand-in engines' tones, sent in the cloud's Ogg stream
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (char c : "今天天气".toCharArray()) {
            // Each character adds its own tone, and the tones are appended in spoken order to form
            // a single PCM buffer.
            pcm.write(Tone.of(c, 1.0, 80));
        }
        AudioEncoder encoder = new AudioEncoder(AudioEncoder.TYPE_OGG);
        byte[] ogg = encoder.encode(pcm.toByteArray());
        bridge.sendBinary(ogg);
        // The zero-length frame is the end marker after the audio.
        bridge.sendBinary(new byte[0]);

        // The server's count must equal the Ogg length, so the empty end marker adds no audio
        // bytes.
        assertEquals(Integer.valueOf(ogg.length), server.audioBytes.poll(5, TimeUnit.SECONDS));
        assertEquals("asr.speech.text", results.poll(5, TimeUnit.SECONDS)[0]);
        // the final result comes once as text and once as result
        assertEquals("asr.speech.text", results.poll(5, TimeUnit.SECONDS)[0]);
        // After the second text message comes the result, whose JSON text field holds the
        // recognised phrase.
        String[] result = results.poll(5, TimeUnit.SECONDS);
        assertEquals("asr.speech.result", result[0]);
        assertEquals("今天天气", new JSONObject(result[1]).getString("text"));
        String[] dm = results.poll(5, TimeUnit.SECONDS);
        assertEquals("dm.output", dm[0]);
        // The dialogue's answer is read from dm.nlg in the dm.output JSON.
        assertEquals("今天晴", new JSONObject(dm[1]).getJSONObject("dm").getString("nlg"));
        bridge.release();
    }
}
