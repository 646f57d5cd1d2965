// Stand-in for the engine SDK (DUILite): multi-mic signal processing and wakeup. The audio fed is passed on
// as the processed output; a burst of speech wakes up, its loudness being the confidence, and the first word
// whose threshold it reaches being the word woken; the audio of that burst (with the pause that ended it) is
// handed on as the voiceprint cut. With a mic array (the config's mic type) the audio is interleaved, one channel a
// mic: the output is the beam of the channels (delay and sum) toward the direction set by the "doa" parameter
// (straight ahead until one is set), and at a wakeup the direction of arrival is found from the delay
// between neighbouring mics (cross-correlation of the word's audio; a line of mics MIC_SPACING apart). With near
// wakeup set (NearWakeupConfig) the devices on the network that heard the word choose the nearest: this one sends
// its loudness of the word to the network's arbitration address (system property standin.near.wakeup.addr,
// host:port) and takes the others' answers for the wakeup window; it is "selected" if none heard it louder.
package com.quavador.export.engines2;

import com.quavador.export.config.AILocalSignalAndWakeupConfig;
import com.quavador.export.config.WakeupWord;
import com.quavador.export.intent.AILocalSignalAndWakeupIntent;
import com.quavador.export.listeners.AILocalSignalAndWakeupListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class AILocalSignalAndWakeupEngine {
    private AILocalSignalAndWakeupListener listener;
    private List<WakeupWord> words = new ArrayList<>();
    private final Map<String, Object> params = new HashMap<>();
    private final AudioLevel.Segmenter segmenter = new AudioLevel.Segmenter(200);
    private final java.io.ByteArrayOutputStream word = new java.io.ByteArrayOutputStream();
    private boolean started;
    /** Distance of neighbouring mics in metres, and the speed of sound. */
    public static final double MIC_SPACING = 0.1, SOUND_SPEED = 343;
    private int channels = 1;
    private final java.io.ByteArrayOutputStream wordRaw = new java.io.ByteArrayOutputStream();
    private final java.io.ByteArrayOutputStream pendingRaw = new java.io.ByteArrayOutputStream();
    private com.quavador.export.config.NearWakeupConfig near;
    private byte[] prevRaw;

    public static AILocalSignalAndWakeupEngine createInstance() {
        return new AILocalSignalAndWakeupEngine();
    }

    public void init(AILocalSignalAndWakeupConfig config, AILocalSignalAndWakeupListener listener) {
        this.listener = listener;
        this.words = new ArrayList<>(config.words);
        // Lite mic types: 1 two mics in a line, 2 four in a line, 3 a circle of six, 5 a car's two.
        int micType = config.json.optInt("micType", 0);
        channels = micType == 1 || micType == 5 ? 2 : micType == 2 ? 4 : micType == 3 ? 6 : 1;
        near = config.nearWakeupConfig;
        listener.onInit(0);
    }

    public void start(AILocalSignalAndWakeupIntent intent) {
        segmenter.reset();
        word.reset();
        wordRaw.reset();
        pendingRaw.reset();
        prevRaw = null;
        started = true;
        listener.onReadyForSpeech();
    }

    public void stop() {
        started = false;
    }

    public void destroy() {
        started = false;
        listener = null;
    }

    public void setWakeupword(List<WakeupWord> words) {
        this.words = new ArrayList<>(words);
    }

    public void setDynamicParam(String json) {
        try {
            JSONObject o = new JSONObject(json);
            for (java.util.Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                params.put(k, o.get(k));
            }
        } catch (JSONException ignored) {
        }
    }

    public void setDynamicParam(Map<String, Object> kvs) {
        params.putAll(kvs);
    }

    public int getValueOf(String param) {
        Object v = params.get(param);
        return v instanceof Number ? ((Number) v).intValue() : -1;
    }

    public void resetDriveMode() {
        params.remove("driveMode");
    }

    public void feedData(byte[] data, int len) {
        if (!started || listener == null) {
            return;
        }
        listener.onRawDataReceived(data, len);
        // Frames of 10 ms of every channel; each goes through the segmenter as the mix of its channels.
        pendingRaw.write(data, 0, len);
        byte[] all = pendingRaw.toByteArray();
        int frameBytes = AudioLevel.FRAME_BYTES * channels;
        int off = 0;
        for (; off + frameBytes <= all.length; off += frameBytes) {
            byte[] raw = java.util.Arrays.copyOfRange(all, off, off + frameBytes);
            byte[] frame = mix(raw);
            onFrame(frame, raw, segmenter.feedFrame(frame));
        }
        pendingRaw.reset();
        pendingRaw.write(all, off, all.length - off);
    }

    /** The beam toward the set "doa": each mic's channel shifted by its delay from that direction, then averaged. */
    private byte[] mix(byte[] raw) {
        if (channels == 1) {
            return raw;
        }
        Object set = params.get("doa");
        double k = set instanceof Number ? MIC_SPACING * Math.cos(Math.toRadians(((Number) set).doubleValue()))
                / SOUND_SPEED * 16000 : 0;
        int[] off = new int[channels];
        int max = 0;
        for (int c = 0; c < channels; c++) {
            off[c] = (int) Math.round(c * k);
            max = Math.max(max, off[c]);
        }
        int n = raw.length / 2 / channels;
        byte[] both = new byte[raw.length * 2];
        if (prevRaw != null) {
            System.arraycopy(prevRaw, 0, both, 0, raw.length);
        }
        System.arraycopy(raw, 0, both, raw.length, raw.length);
        prevRaw = raw;
        byte[] out = new byte[n * 2];
        for (int i = 0; i < n; i++) {
            int sum = 0;
            for (int c = 0; c < channels; c++) {
                sum += sample(both, (n + i + off[c] - max) * channels + c);
            }
            out[2 * i] = (byte) (sum / channels);
            out[2 * i + 1] = (byte) ((sum / channels) >> 8);
        }
        return out;
    }

    private static int sample(byte[] b, int i) {
        return (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
    }

    private void onFrame(byte[] frame, byte[] raw, int event) {
        listener.onResultDataReceived(frame, frame.length, 1);
        if (!segmenter.inSpeech && segmenter.loudRun == 0 && event != AudioLevel.END) {
            word.reset();
            wordRaw.reset();
            return;
        }
        word.write(frame, 0, frame.length);
        wordRaw.write(raw, 0, raw.length);
        if (event != AudioLevel.END) {
            return;
        }
        double confidence = Math.min(1.0, segmenter.peakDb / 90.3);
        for (WakeupWord w : words) {
            if (confidence >= w.threshold) {
                try {
                    JSONObject r = new JSONObject();
                    r.put("wakeupWord", w.word);
                    r.put("confidence", confidence);
                    r.put("major", w.major);
                    r.put("status", 1);
                    if (near != null) {
                        r.put("nwtkType", arbitrate(w.word, segmenter.peakDb));
                    }
                    listener.onWakeup(r.toString());
                    byte[] cut = word.toByteArray();
                    listener.onVprintCutDataReceived(1, cut, cut.length);
                    if (channels > 1) {
                        listener.onDoaResult(doa(wordRaw.toByteArray()));
                    }
                } catch (JSONException ignored) {
                }
                return;
            }
        }
    }

    /** Degrees from the line of mics (90 in front), from the mean delay between neighbouring mics. */
    private int doa(byte[] raw) {
        int n = raw.length / 2 / channels;
        int maxLag = (int) Math.ceil(MIC_SPACING / SOUND_SPEED * 16000) + 1;
        double lagSum = 0;
        for (int c = 0; c + 1 < channels; c++) {
            double[] corr = new double[2 * maxLag + 1];
            int best = 0;
            for (int lag = -maxLag; lag <= maxLag; lag++) {
                double sum = 0;
                for (int i = Math.max(0, -lag); i < n && i + lag < n; i++) {
                    sum += (double) sample(raw, i * channels + c) * sample(raw, (i + lag) * channels + c + 1);
                }
                corr[lag + maxLag] = sum;
                if (sum > corr[best]) {
                    best = lag + maxLag;
                }
            }
            double shift = 0;
            if (best > 0 && best < corr.length - 1) {
                double a = corr[best - 1], b = corr[best], d = corr[best + 1];
                shift = (a - d) / (2 * (a - 2 * b + d));
            }
            lagSum += best - maxLag + shift;
        }
        double cos = lagSum / (channels - 1) / 16000 * SOUND_SPEED / MIC_SPACING;
        return (int) Math.round(Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cos)))));
    }

    /**
     * "selected" unless a device that answers within the wakeup window heard the word louder (equal loudness:
     * the lower mac wins). The devices and their loudness go to onNearInformation.
     */
    private String arbitrate(String word, float db) throws JSONException {
        String mac = String.valueOf(params.containsKey("mac") ? params.get("mac") : "");
        JSONObject devices = new JSONObject().put(mac, db);
        String addr = System.getProperty("standin.near.wakeup.addr", "");
        boolean selected = true;
        if (!addr.isEmpty()) {
            int wnd = near.json.optInt("wkpWnd", 500);
            try (java.net.DatagramSocket socket = new java.net.DatagramSocket()) {
                byte[] out = new JSONObject().put("mac", mac).put("word", word).put("score", db).toString()
                        .getBytes("UTF-8");
                String[] hp = addr.split(":");
                socket.send(new java.net.DatagramPacket(out, out.length,
                        new java.net.InetSocketAddress(hp[0], Integer.parseInt(hp[1]))));
                long end = System.currentTimeMillis() + wnd;
                byte[] in = new byte[1024];
                while (System.currentTimeMillis() < end) {
                    socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                    java.net.DatagramPacket p = new java.net.DatagramPacket(in, in.length);
                    try {
                        socket.receive(p);
                    } catch (java.net.SocketTimeoutException e) {
                        break;
                    }
                    JSONObject other = new JSONObject(new String(in, 0, p.getLength(), "UTF-8"));
                    double score = other.getDouble("score");
                    String otherMac = other.optString("mac");
                    devices.put(otherMac, score);
                    if (score > db || score == db && otherMac.compareTo(mac) < 0) {
                        selected = false;
                    }
                }
            } catch (java.io.IOException e) {
                // No network: this device is the only one to choose.
            }
        }
        String type = selected ? "selected" : "neglected";
        listener.onNearInformation(new JSONObject().put("devices", devices).put("nwtkType", type).toString());
        return type;
    }
}
