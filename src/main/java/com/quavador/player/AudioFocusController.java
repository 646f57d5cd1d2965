/*
 * Counts microphone users in a set: the first acquire opens an AudioRecord and starts a reader
 * thread, and when the set empties, or on stop_all or exit, the recording flag drops. The thread
 * reads 100 ms frames, publishes each one, passes it to the data listener and, if enabled,
 * publishes its level, then stops and releases the recorder itself. The set is guarded by this
 * object's monitor, and the flags are volatile so the thread sees changes.
 */
package com.quavador.player;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;
import com.quavador.bus.RecorderRpc;
import com.quavador.bus.publish.AudioPublisher;
import com.quavador.bus.publish.RecorderTopicUtil;
import com.quavador.bus2.BusLog;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.DDSConfig;
import com.quavador.dui.dds.ReverseRecorderDataListener;
import java.util.LinkedHashSet;
import java.util.Set;
import org.json.JSONObject;

/**
 * Bus node "local_recorder": records the microphone while at least one client holds it.
 * "recorder.ctrl" {ctrl: start|stop, client} and the RPCs /local_recorder/start|stop|stop_all add
 * and remove clients; the PCM goes out as "local_recorder.pcm", the state as
 * "local_recorder.state" and, when enabled by "recorder.enable_volume", the level as
 * "local_recorder.volume".
 */
public class AudioFocusController extends BaseNode {
    public static final String TAG = "AIRecorder";
    public static final String STATE_RECORDING = "recording";
    public static final String STATE_IDLE = "idle";
    /** 100 ms of 16-bit mono. */
    public static final int FRAME_MS = 100;

    public final Context context;
    public final DDSConfig config;
    /**
     * Guarded by this object's monitor. A set, so a client that starts twice needs only one stop;
     * messages without a client use "default", and RPCs share the single name "rpc".
     */
    public final Set<String> clients = new LinkedHashSet<>();
    /**
     * Read by the recording thread on every frame, so a change applies from the next frame.
     */
    public volatile boolean volumeEnabled = false;
    /**
     * Replaced on each start and never joined, so an old thread can still be releasing its
     * recorder when a new one begins.
     */
    public Thread recordThread;
    /**
     * The only signal the reader loop checks; clearing it ends the loop after the current read.
     */
    public volatile boolean recording = false;
    /**
     * Read once per frame into a local variable, so a listener swapped mid-frame still gets a
     * consistent call.
     */
    public volatile ReverseRecorderDataListener dataListener;

    public AudioFocusController(Context context, DDSConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public String getName() {
        return "local_recorder";
    }

    @Override
    public void onJoin() {
        bc.subscribe("recorder.ctrl", "recorder.enable_volume");
        bc.subscribeCall(RecorderRpc.START_PATH, RecorderRpc.STOP_PATH, RecorderRpc.STOP_ALL_PATH);
    }

    @Override
    public void onExit() {
        // Stops recording but leaves the client set unchanged.
        stopRecording();
    }

    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        // A missing or null argument becomes an empty object, so ctrl is then empty and nothing
        // changes; text that is not JSON throws out of onMessage.
        JSONObject data = args.length > 0 && args[0] != null ? new JSONObject(args[0].toString()) : new JSONObject();
        switch (topic) {
            case "recorder.ctrl":
                String client = data.optString("client", "default");
                // Any ctrl other than "start" or "stop" is ignored.
                if (TextUtils.equals("start", data.optString("ctrl"))) {
                    acquire(client);
                } else if (TextUtils.equals("stop", data.optString("ctrl"))) {
                    release(client);
                }
                break;
            case "recorder.enable_volume":
                // optBoolean gives false when "enable" is missing, so a message without it turns
                // volume reports off.
                volumeEnabled = data.optBoolean("enable");
                break;
            default:
                break;
        }
    }

    @Override
    public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
        switch (method) {
            case RecorderRpc.START_PATH:
                acquire("rpc");
                break;
            case RecorderRpc.STOP_PATH:
                release("rpc");
                break;
            case RecorderRpc.STOP_ALL_PATH:
                // Empties the set under the lock, then stops, so no client is left to keep
                // recording.
                synchronized (this) {
                    clients.clear();
                }
                stopRecording();
                break;
            default:
                // A method not handled here returns null.
                return null;
        }
        // Reports the state after the call. For example, if AudioRecord fails to initialise on
        // start, the reply is "idle" while "rpc" stays in the set.
        return new BusClient.RPCResult(recording ? STATE_RECORDING : STATE_IDLE);
    }

    /** DDS.setReverseRecorderDataListener: each recorded frame also goes to the listener. */
    public boolean setDataListener(ReverseRecorderDataListener listener) {
        // Always succeeds; passing null stops the extra delivery.
        dataListener = listener;
        return true;
    }

    public synchronized void acquire(String client) {
        clients.add(client);
        // Only the first holder starts recording; after a failed start, the next acquire tries
        // again because recording is still false.
        if (!recording) {
            startRecording();
        }
    }

    public synchronized void release(String client) {
        clients.remove(client);
        // Removing a client that was never added still stops when the set is empty, which does
        // nothing if recording already stopped.
        if (clients.isEmpty()) {
            stopRecording();
        }
    }

    /**
     * Gives the default when config is null, the value is empty, or it is not an integer.
     */
    private int configInt(String key, int defaultValue) {
        String value = config != null ? config.getConfig(key) : null;
        try {
            return TextUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public synchronized void startRecording() {
        int sampleRate = configInt(DDSConfig.K_AUDIO_SAMPLERATE, 16000);
        int source = configInt(DDSConfig.K_AUDIO_SOURCE, MediaRecorder.AudioSource.VOICE_RECOGNITION);
        // Bytes per frame, at 2 bytes per sample; at 16000 Hz this is 16000 × 2 × 100 / 1000 =
        // 3200.
        int frameBytes = sampleRate * 2 * FRAME_MS / 1000;
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(source, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, frameBytes * 2));
        // On failure the recorder is released and recording stays false, so no state is published
        // and no thread starts.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            BusLog.errorRaw(TAG, "AudioRecord init failed");
            record.release();
            return;
        }
        record.startRecording();
        // Set before the thread starts, so the loop runs from its first check.
        recording = true;
        RecorderTopicUtil.publishState(bc, STATE_RECORDING);
        // Keeps the bus client of this start for the thread to publish with.
        final BusClient client = bc;
        recordThread = new Thread(() -> {
            // The read buffer is reused, so each frame is copied before publishing, because the
            // next read overwrites it.
            byte[] buffer = new byte[frameBytes];
            while (recording) {
                int n = record.read(buffer, 0, buffer.length);
                // Error codes and empty reads are skipped, and the loop tries again while
                // recording.
                if (n <= 0) {
                    continue;
                }
                byte[] data = new byte[n];
                System.arraycopy(buffer, 0, data, 0, n);
                AudioPublisher.publishRecorderPcmWithVolume(client, data, -1, "mic");
                ReverseRecorderDataListener listener = dataListener;
                if (listener != null) {
                    listener.onData(data, n);
                }
                if (volumeEnabled) {
                    RecorderTopicUtil.publishVolume(client, volumeOf(data));
                }
            }
            // Stopping and releasing happen on this thread after the loop ends, so stopRecording
            // returns before the microphone is freed.
            record.stop();
            record.release();
        }, "dds-recorder");
        recordThread.start();
    }

    public synchronized void stopRecording() {
        // Does nothing if not recording, so repeated stops publish "idle" only once.
        if (!recording) {
            return;
        }
        recording = false;
        // Publishes idle at once, without waiting for the thread to finish.
        RecorderTopicUtil.publishState(bc, STATE_IDLE);
    }

    /** Level 0..100 from the RMS of the chunk (dB of full scale over 90 dB). */
    static int volumeOf(byte[] pcm) {
        double sum = 0;
        int n = pcm.length / 2;
        for (int i = 0; i < n; i++) {
            // Builds each sample from little-endian bytes, the low byte masked and the high byte
            // keeping the sign; an odd last byte is ignored.
            int s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = n > 0 ? Math.sqrt(sum / n) : 0;
        // Example: RMS 1000 is 60 dB, and 60 × 100 / 90 gives 66; full scale, about 90.3 dB, is
        // capped at 100, and an RMS below 1 gives 0.
        return rms < 1 ? 0 : (int) Math.min(100, 20 * Math.log10(rms) * 100 / 90);
    }
}
