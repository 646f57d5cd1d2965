/*
 * Runs a local ASRPP engine on audio pushed in by the caller and turns its JSON results into
 * AsrppResult objects for an OnAsrppListener. init stores the listener, builds a config with the
 * resource and VAD off, creates the engine and attaches the inner AsrppListener. start then opens
 * a session that takes custom-fed audio, and feed passes buffers in until stop or destroy. Results
 * and errors arrive on AsrppListener, which reads the shared listener field and drops events once
 * destroy has cleared it.
 */
package com.quavador.engine;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.bus2.BusLog;
import com.quavador.export.config.AILocalAsrppConfig;
import com.quavador.export.engines2.AILocalAsrppEngine;
import com.quavador.export.intent.AILocalAsrppIntent;
import com.quavador.export.listeners.AILocalAsrppListener;
import com.quavador.libcomm.abslite.IAsrppEngine;
import com.quavador.libcomm.bean.asrpp.AsrppResult;
import com.quavador.xb.StringUtils;

import org.json.JSONObject;

public class AsrppEngineImpl implements IAsrppEngine {

    public static final String tag = "AsrppEngineImpl";
    public AILocalAsrppEngine engine;
    public OnAsrppListener listener;

    @Override
    public void destroy() {
        // The listener is cleared before the engine is destroyed, so callbacks that arrive during
        // or after teardown see null and are not delivered.
        this.listener = null;
        engine.destroy();
    }

    @Override
    public void feed(byte[] buffer) {
        // Only the byte count is logged. The whole buffer is fed, so callers must pass an array
        // holding exactly the data to process, and a null buffer throws here.
        StringUtils.logAppended(StringUtils.startBuilder("feed "), buffer.length, tag);
        engine.feedData(buffer, buffer.length);
    }

    @Override
    public void init(String resource, OnAsrppListener listener) {
        this.listener = listener;
        AILocalAsrppConfig config = new AILocalAsrppConfig();
        config.setAsrppResource(resource);
        config.setVadEnable(false);
        // Each init call creates a new engine and overwrites this field.
        engine = AILocalAsrppEngine.createInstance();
        engine.init(config, new AsrppListener());
    }

    @Override
    public void start() {
        AILocalAsrppIntent intent = new AILocalAsrppIntent();
        // Custom feed is set so that audio comes from feed calls. start must follow init because
        // it uses the engine field without a null check.
        intent.setUseCustomFeed(true);
        intent.setNoSpeechTimeOut(0);
        intent.setMaxSpeechTimeS(0);
        engine.start(intent);
    }

    @Override
    public void stop() {
        engine.stop();
    }

    /**
     * Bridges engine callbacks to the outer listener. Only onError, onInit and onResults forward
     * anything; the other callbacks do nothing.
     */
    public class AsrppListener implements AILocalAsrppListener {
        @Override
        public void onBeginningOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onError(AIError aiError) {
            BusLog.debug(tag, StringUtils.startBuilder("onError ").append(aiError.getMessage()).toString());
            // The null check covers events that arrive after destroy, which sets listener to null.
            if (listener != null) {
                listener.onError(aiError.getErrId(), aiError.getMessage());
            }
        }

        @Override
        public void onInit(int status) {
            if (listener != null) {
                listener.onInit(status);
            }
        }

        @Override
        public void onRawDataReceived(byte[] bytes, int i) {

        }

        @Override
        public void onReadyForSpeech() {

        }

        @Override
        public void onResultDataReceived(byte[] bytes, int i) {

        }

        @Override
        public void onResults(AIResult results) {
            BusLog.debug(tag, StringUtils.startBuilder("onResults ").append(results.getResultObject()).toString());
            if (listener != null) {

                AsrppResult asrppResult = new AsrppResult();

                try {
                    // The result is re-parsed from its string form. Each of gender, age and
                    // emotion is read from a nested object under a key of the same name, so
                    // {"age":{"age":"x"}} sets the age to "x". A missing section leaves that field
                    // unset.
                    JSONObject jsonObject = new JSONObject(results.getResultObject().toString());
                    JSONObject gender = jsonObject.optJSONObject("gender");
                    if (gender != null) {
                        asrppResult.setGender(gender.optString("gender"));
                    }
                    JSONObject age = jsonObject.optJSONObject("age");
                    if (age != null) {
                        asrppResult.setAge(age.optString("age"));
                    }

                    JSONObject emotion = jsonObject.optJSONObject("emotion");
                    if (emotion != null) {
                        asrppResult.setEmotion(emotion.optString("emotion"));
                    }
                } catch (Exception e) {
                    // A parse failure is only printed, so the listener still receives an
                    // AsrppResult, with some or all of its fields unset.
                    e.printStackTrace();
                }


                listener.onResults(asrppResult);

            }
        }

        @Override
        public void onRmsChanged(float v) {

        }
    }

}
