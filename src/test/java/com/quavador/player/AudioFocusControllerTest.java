/*
 * Starts an AudioFocusController over a simulated microphone, asks it to record for a bus client,
 * and checks the PCM and state it publishes until every recorder is stopped. Client joins the bus
 * and sorts what it hears into two queues: PCM argument arrays, and the "state" field of each
 * state message. The test polls both queues with timeouts, so a missing message fails the test
 * instead of hanging it. The source set through ShadowAudioRecord must be in place before the
 * controller reads. tearDown removes it and releases the shared bus so later tests start empty.
 */
package com.quavador.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavador.bus.RecorderRpc;
import com.quavador.bus.publish.RecorderTopicUtil;
import com.quavador.bus2.BusManager;
import com.quavador.dui.BaseNode;
import com.quavador.dui.dds.DDSConfig;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

/** "local_recorder" records the microphone for its clients and publishes PCM and state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioFocusControllerTest {

    static class Client extends BaseNode {
        final BlockingQueue<Object[]> pcm = new LinkedBlockingQueue<>();
        final BlockingQueue<String> states = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "recorder_client";
        }

        @Override
        public void onJoin() {
            bc.subscribe("local_recorder.pcm", "local_recorder.state");
        }

        @Override
        public void onMessage(String topic, Object... args) throws Exception {
            if (topic.equals("local_recorder.pcm")) {
                pcm.add(args);
            } else {
                // Any topic other than PCM is treated as a state message whose first argument is
                // JSON text; a message without a "state" key throws here.
                states.add(new JSONObject(args[0].toString()).getString("state"));
            }
        }
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        BusManager.getInstance().release();
    }

    @Test
    public void recordsForAClientUntilStopAll() throws Exception {
        // The microphone hears a constant 12000 in 100 ms reads.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offset, int size, boolean isBlocking) {
                // Writes little-endian 16-bit samples in byte pairs; with an odd size the last
                // byte is left as it was.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    // The cast keeps the low byte of 12000 and the next line keeps the high byte,
                    // so reading the pair back gives 12000 again.
                    audioData[i] = (byte) 12000;
                    audioData[i + 1] = (byte) (12000 >> 8);
                }
                try {
                    // Paces each read like a live microphone; an interrupt just ends the wait
                    // early.
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                return size;
            }
        });
        AudioFocusController recorder = new AudioFocusController(RuntimeEnvironment.getApplication(), new DDSConfig());
        Client client = new Client();
        recorder.start();
        client.start();
        RecorderTopicUtil.publishCtrl(client.getBusClient(), "start", "asr", false);
        assertEquals("recording", client.states.poll(5, TimeUnit.SECONDS));
        byte[] data = (byte[]) client.pcm.poll(5, TimeUnit.SECONDS)[0];
        // 3200 bytes is one read of 1600 two-byte samples.
        assertEquals(3200, data.length);
        // Rebuilds the first sample: the low byte is masked to stay unsigned, the high byte keeps
        // its sign, and the short cast yields 12000.
        assertEquals(12000, (short) ((data[0] & 0xff) | (data[1] << 8)));
        // The RPC answers with the recorder state after stopping, and the same change is then
        // published as a state message.
        assertEquals("idle", RecorderRpc.stopAllRecorders(client.getBusClient(), "asr"));
        assertEquals("idle", client.states.poll(5, TimeUnit.SECONDS));
        // Reads the controller's field directly, which the shared package allows.
        assertTrue(!recorder.recording);
    }
}
