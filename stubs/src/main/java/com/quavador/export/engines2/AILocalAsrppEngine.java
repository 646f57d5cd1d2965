// Stand-in for the engine SDK (DUILite): ASR post-processing. The voice's pitch, found by
// autocorrelation over the speech frames, gives the gender (below 165 Hz male) or, with an age
// resource, the age group (above 250 Hz child). Results come when the input stops.
package com.quavador.export.engines2;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.export.config.AILocalAsrppConfig;
import com.quavador.export.intent.AILocalAsrppIntent;
import com.quavador.export.listeners.AILocalAsrppListener;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class AILocalAsrppEngine {
    private AILocalAsrppListener listener;
    private boolean age;
    private boolean started;
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();

    public static AILocalAsrppEngine createInstance() {
        return new AILocalAsrppEngine();
    }

    public void init(AILocalAsrppConfig config, AILocalAsrppListener listener) {
        this.listener = listener;
        String resource = config.get("asrppResource");
        age = resource != null && new java.io.File(resource).getName().contains("age");
        listener.onInit(0);
    }

    public void start(AILocalAsrppIntent intent) {
        audio.reset();
        started = true;
    }

    public void feedData(byte[] data, int len) {
        if (started) {
            audio.write(data, 0, len);
        }
    }

    public void stop() {
        if (!started || listener == null) {
            return;
        }
        started = false;
        double pitch = pitchHz(audio.toByteArray());
        if (pitch <= 0) {
            listener.onError(new AIError(70901, "no voiced speech"));
            return;
        }
        try {
            JSONObject inner = new JSONObject();
            JSONObject result = new JSONObject();
            if (age) {
                inner.put("age", pitch > 250 ? "child" : "adult");
                result.put("age", inner);
            } else {
                inner.put("gender", pitch < 165 ? "male" : "female");
                result.put("gender", inner);
            }
            AIResult r = new AIResult();
            r.setResultObject(result.toString());
            r.setLast(true);
            listener.onResults(r);
        } catch (JSONException ignored) {
        }
    }

    public void destroy() {
        started = false;
        listener = null;
    }

    /** Median pitch of the loud 32 ms frames (60 to 500 Hz), 0 when there are none. */
    static double pitchHz(byte[] pcm) {
        int n = pcm.length / 2;
        short[] s = new short[n];
        for (int i = 0; i < n; i++) {
            s[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
        }
        int frame = 512;
        java.util.List<Double> pitches = new java.util.ArrayList<>();
        for (int off = 0; off + frame <= n; off += frame) {
            if (AudioLevel.rmsDb(pcm, off * 2, frame * 2) < AudioLevel.SPEECH_DB) {
                continue;
            }
            int minLag = 16000 / 500;
            int maxLag = 16000 / 60;
            double[] corr = new double[maxLag + 1];
            double best = 0;
            for (int lag = minLag; lag <= maxLag; lag++) {
                double sum = 0;
                for (int i = off; i + lag < off + frame; i++) {
                    sum += (double) s[i] * s[i + lag];
                }
                corr[lag] = sum / (frame - lag);
                best = Math.max(best, corr[lag]);
            }
            // The first lag near the best one is the period (its multiples score as high).
            int bestLag = 0;
            for (int lag = minLag; lag <= maxLag && bestLag == 0; lag++) {
                if (best > 0 && corr[lag] >= 0.9 * best) {
                    bestLag = lag;
                }
            }
            while (bestLag > 0 && bestLag < maxLag && corr[bestLag + 1] > corr[bestLag]) {
                bestLag++;
            }
            if (bestLag > 0) {
                pitches.add(16000.0 / bestLag);
            }
        }
        if (pitches.isEmpty()) {
            return 0;
        }
        java.util.Collections.sort(pitches);
        return pitches.get(pitches.size() / 2);
    }
}
