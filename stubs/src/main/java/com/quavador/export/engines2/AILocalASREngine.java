// Stand-in for the engine SDK (DUILite): local recognition. Speech is found from the energy of the audio;
// its words are what Tone.read hears in it (the stand-in synthesis engines' tones), none for other audio.
// At the end of speech it stops taking audio; the result comes at stop(), as the callers expect.
package com.quavador.export.engines2;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.export.config.AILocalASRConfig;
import com.quavador.export.intent.AILocalASRIntent;
import com.quavador.export.listeners.AIASRListener;
import com.quavador.export.listeners.AIUpdateListener;
import java.io.File;
import org.json.JSONException;
import org.json.JSONObject;

public class AILocalASREngine {
    private AIASRListener listener;
    private AILocalASRIntent intent;
    private AILocalASRConfig config;
    private AudioLevel.Segmenter segmenter;
    private int quietFrames;
    private boolean ended;
    private final java.io.ByteArrayOutputStream heard = new java.io.ByteArrayOutputStream();

    public static AILocalASREngine createInstance() {
        return new AILocalASREngine();
    }

    public void init(AILocalASRConfig config, AIASRListener listener) {
        this.config = config;
        this.listener = listener;
        listener.onInit(0);
    }

    public void start(AILocalASRIntent intent) {
        this.intent = intent;
        int pause = intent.json.optInt("pauseTime", 300);
        segmenter = new AudioLevel.Segmenter(pause > 0 ? pause : 300);
        quietFrames = 0;
        ended = false;
        heard.reset();
        listener.onReadyForSpeech();
    }

    public void feedData(byte[] data, int len) {
        if (intent == null || listener == null) {
            return;
        }
        segmenter.feed(data, len, (frame, event) -> {
            if (intent == null || ended) {
                return;
            }
            heard.write(frame, 0, frame.length);
            listener.onRmsChanged(segmenter.lastDb);
            if (event == AudioLevel.BEGIN) {
                listener.onBeginningOfSpeech();
            } else if (event == AudioLevel.END) {
                listener.onEndOfSpeech();
                ended = true;
            } else if (!segmenter.inSpeech) {
                int timeout = intent.json.optInt("noSpeechTimeOut", 0);
                if (timeout > 0 && ++quietFrames * 10 >= timeout) {
                    intent = null;
                    listener.onError(new AIError(70904, "no speech timeout"));
                }
            }
        });
    }

    private void finish() {
        AIResult result = new AIResult();
        JSONObject o = new JSONObject();
        try {
            o.put("rec", Tone.read(heard.toByteArray(), heard.size()));
            o.put("conf", Math.min(1.0, segmenter.peakDb / 90.3));
            o.put("speechMs", segmenter.speechFrames * 10);
        } catch (JSONException ignored) {
        }
        result.setResultObject(o.toString());
        result.setResultType(AIResult.RESULT_TYPE_JSON);
        result.setLast(true);
        result.setTimestamp(System.currentTimeMillis());
        intent = null;
        listener.onResults(result);
    }

    public void stop() {
        if (intent != null) {
            if (segmenter.inSpeech && !ended) {
                listener.onEndOfSpeech();
            }
            finish();
        }
    }

    public void cancel() {
        intent = null;
    }

    public void destroy() {
        intent = null;
        listener = null;
    }

    public void updateNetBinPath(String path, AIUpdateListener updateListener) {
        if (path != null && new File(path).isFile()) {
            config.setNetbinResource(path);
            updateListener.success();
        } else {
            updateListener.failed();
        }
    }
}
