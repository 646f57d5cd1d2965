// Stand-in for the engine SDK (DUILite): cloud recognition. The recognition service can't be had; speech is
// found from the energy of the audio fed, and the result carries no words, only what was measured.
package com.quavador.export.engines2;

import com.quavador.AIResult;
import com.quavador.export.config.AICloudASRConfig;
import com.quavador.export.intent.AICloudASRIntent;
import com.quavador.export.listeners.AIASRListener;
import org.json.JSONException;
import org.json.JSONObject;

public class AICloudASREngine {
    private AIASRListener listener;
    private AICloudASRIntent intent;
    private AudioLevel.Segmenter segmenter;

    public static AICloudASREngine createInstance() {
        return new AICloudASREngine();
    }

    public void init(AICloudASRConfig config, AIASRListener listener) {
        this.listener = listener;
        listener.onInit(0);
    }

    public void start(AICloudASRIntent intent) {
        this.intent = intent;
        int pause = intent.json.optInt("pauseTime", 500);
        segmenter = new AudioLevel.Segmenter(pause > 0 ? pause : 500);
        listener.onReadyForSpeech();
    }

    public void feedData(byte[] data, int len) {
        if (intent == null || listener == null || data == null) {
            return;
        }
        segmenter.feed(data, len, (frame, event) -> {
            if (intent == null) {
                return;
            }
            listener.onRmsChanged(segmenter.lastDb);
            if (event == AudioLevel.BEGIN) {
                listener.onBeginningOfSpeech();
            } else if (event == AudioLevel.END) {
                listener.onEndOfSpeech();
                finish();
            }
        });
    }

    private void finish() {
        AIResult result = new AIResult();
        JSONObject o = new JSONObject();
        try {
            String id = java.util.UUID.randomUUID().toString().replace("-", "");
            o.put("recordId", id);
            o.put("requestId", id);
            o.put("eof", 1);
            o.put("result", new JSONObject().put("rec", "").put("pinyin", "")
                    .put("speechMs", segmenter.speechFrames * 10));
        } catch (JSONException ignored) {
        }
        result.setResultObject(o.toString());
        result.setResultType(AIResult.RESULT_TYPE_JSON);
        result.setLast(true);
        intent = null;
        listener.onResults(result);
    }

    public void stop() {
        if (intent != null) {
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
}
