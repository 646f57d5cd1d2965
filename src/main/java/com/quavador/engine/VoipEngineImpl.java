/*
 * Wraps an AILocalSevcEngine behind the IVoipEngine interface. init builds a config from the "res"
 * JSON field, releases any earlier engine, creates a new one and registers the inner listener.
 * start turns on custom feeding so that audio pushed through feed reaches the engine. The inner
 * listener relays engine callbacks to the VoipListener given at init and drops them while that
 * listener is null. The engine field is the shared state: start, feed and stop skip the engine
 * before init and after destroy.
 */
package com.quavador.engine;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.bus2.BusLog;
import com.quavador.export.config.AILocalSevcConfig;
import com.quavador.export.engines2.AILocalSevcEngine;
import com.quavador.export.intent.AILocalSevcIntent;
import com.quavador.export.listeners.AILocalSevcListener;
import com.quavador.libcomm.abslite.IVoipEngine;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

public class VoipEngineImpl implements IVoipEngine {
    public static final String TAG = "VoipEngineImpl";
    /**
     * Null before init and after destroy, and each engine call checks it first.
     */
    public AILocalSevcEngine engine;
    public VoipListener listener;
    /**
     * Created once per instance and kept across re-inits, so callbacks always read the current
     * listener field.
     */
    public AILocalSevcListener engineListener = new VoipListener2();

    @Override
    public void destroy() {
        BusLog.d(TAG, "destroy...");
        if (engine != null) {
            // Stops any running session before releasing the engine, then clears the field so
            // later calls skip it.
            engine.stop();
            engine.destroy();
            engine = null;
        }
    }

    @Override
    public void feed(byte[] buffer) {
        StringBuilder stringBuilder = StringUtils.startBuilder("feed = ");
        // The length is read here before the engine check, so a null buffer throws even when no
        // engine exists.
        StringUtils.logLength(stringBuilder, buffer.length, TAG);
        if (engine != null) {
            engine.feedData(buffer, buffer.length);
        }
    }

    @Override
    public void init(JSONObject config, VoipListener listener) {
        this.listener = listener;
        AILocalSevcConfig config2 = new AILocalSevcConfig();
        // optString returns its default when "res" is absent instead of throwing.
        String resource = config.optString("res");
        config2.setSspeBinResource(resource);
        BusLog.d(TAG, "init config = " + config2.toString());
        // Releases an engine left from an earlier init before creating a new one.
        destroy();
        engine = AILocalSevcEngine.createInstance();
        engine.init(config2, engineListener);
    }

    @Override
    public void start() {
        BusLog.d(TAG, "start...");
        if (engine != null) {
            AILocalSevcIntent intent = new AILocalSevcIntent();
            intent.setUseCustomFeed(true);// 开启自定义输入接口
            engine.start(intent);
        }
    }

    @Override
    public void stop() {
        BusLog.d(TAG, "stop...");
        if (engine != null) {
            engine.stop();
        }
    }

    private class VoipListener2 implements AILocalSevcListener {

        @Override
        public void onBeginningOfSpeech() {
            if (listener != null) {
                listener.beginningOfSpeech();
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (listener != null) {
                listener.endOfSpeech();
            }
        }

        @Override
        public void onError(AIError error) {
            if (listener != null) {
                listener.error(error.getError());
            }
        }

        @Override
        public void onInit(int status) {
            BusLog.d(TAG, "onInit status = " + status);
            if (listener != null) {
                listener.onInit(status);
            }
        }

        @Override
        public void onReadyForSpeech() {
            if (listener != null) {
                // Readiness is reported through the same call as onBeginningOfSpeech, so the
                // listener cannot tell the two events apart.
                listener.beginningOfSpeech();
            }
        }

        @Override
        public void onResultDataReceived(byte[] buffer, int size) {
            if (listener != null) {
                // The size argument is dropped and the whole array is forwarded.
                listener.bufferReceived(buffer);
            }
        }

        @Override
        public void onResults(AIResult results) {
            try {
                // Only local wave results are passed on, and any exception while reading a result
                // is printed instead of thrown.
                if (results.getResultType() == AIResult.RESULT_TYPE_LOCAL_WAVE) {
                    if (listener != null) {
                        listener.onResult(results.isLast(), results.getResultObject().toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRawDataReceived(byte[] buffer, int size) {
        }

        @Override
        public void onAgcDataReceived(byte[] buffer) {
            if (listener != null) {
                // Gain-controlled audio goes to the listener's VoIP buffer callback.
                listener.onVoipBufferReceived(buffer);
            }
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            if (listener != null) {
                listener.rmsChanged(rmsdB);
            }
        }
    }

}
