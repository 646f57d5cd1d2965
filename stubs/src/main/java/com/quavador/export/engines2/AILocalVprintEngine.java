// Stand-in for the engine SDK (DUILite): voiceprint. A voice's print is the spread of its frame energies and
// zero crossings; register keeps it under the user id, test scores the audio against each kept print.
package com.quavador.export.engines2;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.export.listeners.AILocalVprintListener;
import com.quavador.lite.vprint.VprintConfig;
import com.quavador.lite.vprint.VprintIntent;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AILocalVprintEngine {
    private static AILocalVprintEngine instance;
    private final Map<String, double[]> models = new LinkedHashMap<>();
    private AILocalVprintListener listener;
    private VprintIntent intent;
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    /** An utterance ends after the pause that ends a word in the wakeup engines, whose cuts it is fed. */
    private final AudioLevel.Segmenter segmenter = new AudioLevel.Segmenter(200);
    private int utterances;

    public static synchronized AILocalVprintEngine getInstance() {
        if (instance == null) {
            instance = new AILocalVprintEngine();
        }
        return instance;
    }

    public void init(VprintConfig config, AILocalVprintListener listener) {
        this.listener = listener;
        listener.onInit(0);
    }

    public void start(VprintIntent intent) {
        this.intent = intent;
        audio.reset();
        segmenter.reset();
        utterances = 0;
        VprintIntent.Action a = intent.action;
        if (a == VprintIntent.Action.UNREGISTER) {
            boolean had = models.remove(intent.userId) != null;
            finish(had ? 0 : 1, "UnRegister", null);
        } else if (a == VprintIntent.Action.UNREGISTER_ALL) {
            models.clear();
            finish(0, "UnRegisterALL", null);
        } else {
            JSONObject o = new JSONObject();
            try {
                o.put("option", option(a) + "Start");
            } catch (JSONException ignored) {
            }
            result(o);
        }
    }

    /**
     * type 1 = PCM, 2 = TLV (PCM with a 4-byte header per chunk). Each utterance that ends counts
     * once; register, append and update finish after trainNum utterances, test after one.
     */
    public void feedData(int type, byte[] data, int len) {
        if (intent == null) {
            return;
        }
        int off = type == 2 && len > 4 ? 4 : 0;
        audio.write(data, off, len - off);
        byte[] pcm = new byte[len - off];
        System.arraycopy(data, off, pcm, 0, pcm.length);
        segmenter.feed(pcm, pcm.length, (frame, event) -> {
            if (event != AudioLevel.END || intent == null) {
                return;
            }
            utterances++;
            boolean enrol = intent.action != VprintIntent.Action.TEST;
            if (enrol && utterances < Math.max(1, intent.trainNum)) {
                JSONObject o = new JSONObject();
                try {
                    o.put("option", option(intent.action)).put("state", 8);
                } catch (JSONException ignored) {
                }
                result(o);
            } else {
                stop();
            }
        });
    }

    public void stop() {
        if (intent == null) {
            return;
        }
        byte[] pcm = audio.toByteArray();
        double[] print = print(pcm);
        if (print == null) {
            AIError e = new AIError(70701, "speech too short or too quiet");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("option", option(intent.action));
            e.setEventMap(m);
            intent = null;
            listener.onError(e);
            return;
        }
        switch (intent.action) {
            case REGISTER:
            case APPEND:
            case UPDATE:
                models.put(intent.userId, print);
                finish(0, option(intent.action), null);
                break;
            case TEST:
                String best = null;
                double bestScore = 0;
                for (Map.Entry<String, double[]> en : models.entrySet()) {
                    double s = score(en.getValue(), print);
                    if (s > bestScore) {
                        bestScore = s;
                        best = en.getKey();
                    }
                }
                JSONObject extra = new JSONObject();
                try {
                    extra.put("score", bestScore);
                    extra.put("userId", bestScore >= intent.thresh ? best : "");
                } catch (JSONException ignored) {
                }
                finish(0, "Test", extra);
                break;
            default:
                intent = null;
        }
    }

    public void cancel() {
        intent = null;
        audio.reset();
    }

    public void destroy() {
        cancel();
        listener = null;
    }

    public void notifyEvent(String event) {
    }

    public void queryModel() {
        JSONObject o = new JSONObject();
        try {
            o.put("option", "Query");
            o.put("users", new JSONArray(models.keySet()));
        } catch (JSONException ignored) {
        }
        result(o);
    }

    private void finish(int state, String option, JSONObject extra) {
        JSONObject o = extra != null ? extra : new JSONObject();
        try {
            o.put("option", option);
            o.put("state", state);
            if (intent != null && !o.has("userId")) {
                o.put("userId", intent.userId);
            }
        } catch (JSONException ignored) {
        }
        intent = null;
        result(o);
    }

    private void result(JSONObject o) {
        AIResult r = new AIResult();
        r.setResultObject(o);
        r.setLast(true);
        if (listener != null) {
            listener.onResults(r);
        }
    }

    /** The option name results carry: Register, Append, Test, Update. */
    static String option(VprintIntent.Action action) {
        String n = action.name();
        return n.charAt(0) + n.substring(1).toLowerCase();
    }

    /** Mean and spread of speech-frame level, and mean zero-crossing rate; null without speech. */
    static double[] print(byte[] pcm) {
        int frames = pcm.length / AudioLevel.FRAME_BYTES;
        double sum = 0, sq = 0, zcr = 0;
        int n = 0;
        for (int f = 0; f < frames; f++) {
            int off = f * AudioLevel.FRAME_BYTES;
            float db = AudioLevel.rmsDb(pcm, off, AudioLevel.FRAME_BYTES);
            if (db < AudioLevel.SPEECH_DB) {
                continue;
            }
            int crossings = 0;
            short prev = 0;
            for (int i = 0; i < AudioLevel.FRAME_BYTES; i += 2) {
                short s = (short) ((pcm[off + i] & 0xff) | (pcm[off + i + 1] << 8));
                if (i > 0 && (s >= 0) != (prev >= 0)) {
                    crossings++;
                }
                prev = s;
            }
            sum += db;
            sq += db * db;
            zcr += crossings;
            n++;
        }
        if (n < 10) {
            return null;
        }
        double mean = sum / n;
        return new double[]{mean, Math.sqrt(Math.max(0, sq / n - mean * mean)), zcr / n};
    }

    static double score(double[] a, double[] b) {
        double d = Math.abs(a[0] - b[0]) / 10 + Math.abs(a[1] - b[1]) / 5 + Math.abs(a[2] - b[2]) / 20;
        return 1 / (1 + d);
    }
}
