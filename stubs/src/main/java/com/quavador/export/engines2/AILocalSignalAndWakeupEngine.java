// Stand-in for the engine SDK (DUILite): multi-mic signal processing and wakeup. The audio fed is passed on
// as the processed output; a burst of speech wakes up, its loudness being the confidence, and the first word
// whose threshold it reaches being the word woken; the audio of that burst (with the pause that ended it) is
// handed on as the voiceprint cut.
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

    public static AILocalSignalAndWakeupEngine createInstance() {
        return new AILocalSignalAndWakeupEngine();
    }

    public void init(AILocalSignalAndWakeupConfig config, AILocalSignalAndWakeupListener listener) {
        this.listener = listener;
        this.words = new ArrayList<>(config.words);
        listener.onInit(0);
    }

    public void start(AILocalSignalAndWakeupIntent intent) {
        segmenter.reset();
        word.reset();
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
        segmenter.feed(data, len, (frame, event) -> {
            listener.onResultDataReceived(frame, frame.length, 1);
            if (!segmenter.inSpeech && segmenter.loudRun == 0 && event != AudioLevel.END) {
                word.reset();
                return;
            }
            word.write(frame, 0, frame.length);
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
                        listener.onWakeup(r.toString());
                        byte[] cut = word.toByteArray();
                        listener.onVprintCutDataReceived(1, cut, cut.length);
                    } catch (JSONException ignored) {
                    }
                    return;
                }
            }
        });
    }
}
