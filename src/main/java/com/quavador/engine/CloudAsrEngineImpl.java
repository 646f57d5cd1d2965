/*
 * Wraps a cloud speech recognition engine driven by caller-supplied audio. init stores the JSON
 * config, builds an engine config with the local VAD settings, creates the engine and registers
 * the inner AsrListener. start reads further options from that same stored config to build the
 * start intent, so init must run first or start throws on the null config. feed, stop, cancel and
 * destroy delegate to the engine, and AsrListener relays engine events to the OnAsrListener given
 * to init.
 */
package com.quavador.engine;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.bus2.BusLog;
import com.quavador.export.config.AICloudASRConfig;
import com.quavador.export.engines2.AICloudASREngine;
import com.quavador.export.intent.AICloudASRIntent;
import com.quavador.export.listeners.AIASRListener;
import com.quavador.libcomm.abslite.ICloudAsrEngine;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

public class CloudAsrEngineImpl implements ICloudAsrEngine {
    public static final String TAG = "CloudAsrEngineImpl";
    public AICloudASREngine engine;
    public OnAsrListener listener;
    /**
     * Kept from init because start reads its noSpeechTimeOut, enablePunctuation,
     * enableNumberConvert and resource keys later.
     */
    public JSONObject configObj;

    @Override
    public void cancel() {
        if (engine != null) {
            engine.cancel();
            BusLog.d(TAG, "cancel...");
        }
    }

    @Override
    public void destroy() {
        if (engine != null) {
            engine.destroy();
            BusLog.d(TAG, "destroy...");
        }
    }

    @Override
    public void feed(byte[] buffer) {
        if (engine != null) {
            // A null buffer is passed with length 0 instead of throwing on buffer.length.
            engine.feedData(buffer, buffer == null ? 0 : buffer.length);
        }
    }

    @Override
    public void init(JSONObject configObj, OnAsrListener listener) {
        this.configObj = configObj;
        // Missing keys fall back to org.json defaults, so an absent enableVad turns local VAD off.
        String vadPath = configObj.optString("vadPath");
        boolean enableVad = this.configObj.optBoolean("enableVad");
        this.listener = listener;
        AICloudASRConfig config = new AICloudASRConfig();
        config.setLocalVadEnable(enableVad);
        config.setVadResource(vadPath);
        // Each init creates a new engine and replaces the reference held in the field.
        engine = AICloudASREngine.createInstance();
        engine.init(config, new AsrListener());
        StringUtils.logJson(configObj, new StringBuilder("init configObj = "), TAG);
    }

    @Override
    public void start() {
        BusLog.d(TAG, StringUtils.startBuilder("start mConfigObj = ").append(configObj).toString());
        int noSpeechTimeout = configObj.optInt("noSpeechTimeOut", 0);
        boolean enablePunctuation = configObj.optBoolean("enablePunctuation");
        boolean enableNumberConvert = configObj.optBoolean("enableNumberConvert");
        String resource = configObj.optString("resource");

        AICloudASRIntent intent = new AICloudASRIntent();
        intent.setEnablePunctuation(enablePunctuation);
        // The resource type is set only when the key has a value, otherwise the intent keeps its
        // own default.
        if (!TextUtils.isEmpty(resource)) {
            intent.setResourceType(resource);
        }

        intent.setCloudVadEnable(false);
        // Custom feed makes the engine take audio through feed(); the pause time, waiting timeout
        // and OGG audio type below are fixed and not read from the config.
        intent.setUseCustomFeed(true);
        intent.setRealback(true);
        intent.setEnableNumberConvert(enableNumberConvert);
        intent.setEnableSNTime(true);
        intent.setCloudVadEnable(false);
        intent.setPauseTime(500);
        intent.setWaitingTimeout(5000);
        intent.setNoSpeechTimeOut(noSpeechTimeout <= 0 ? 8000 : noSpeechTimeout);
        intent.setAudioType(AICloudASRIntent.PCM_ENCODE_TYPE.OGG);
        // The intent is built even without an engine, but start is skipped if init never created
        // one.
        if (engine != null) {
            engine.start(intent);
        }
        BusLog.d(TAG, "start...");
    }

    @Override
    public void stop() {
        if (engine != null) {
            engine.stop();
            BusLog.d(TAG, "stop...");
        }
    }

    /**
     * Each callback checks listener for null before relaying, so events arriving before init sets
     * it are dropped.
     */
    protected class AsrListener implements AIASRListener {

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
                // Only the error text is forwarded; the error id is not passed on.
                listener.error(error.getError());
            }
        }

        @Override
        public void onInit(int status) {
            Log.i(TAG, "Init result " + status);
            if (listener != null) {
                listener.onInit(status);
            }
        }

        @Override
        public void onNotOneShot() {
        }

        @Override
        public void onReadyForSpeech() {
            // Both onReadyForSpeech and onBeginningOfSpeech map to beginningOfSpeech, so the
            // listener cannot tell them apart.
            if (listener != null) {
                listener.beginningOfSpeech();
            }
        }

        @Override
        public void onResults(AIResult results) {
            // Only results of type 0 are forwarded; an exception from toString or from the
            // listener is printed and swallowed, so it does not reach the engine.
            if (results.getResultType() == 0) {
                try {
                    if (listener != null) {
                        listener.onResult(results.isLast(), results.getResultObject().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            if (listener != null) {
                listener.rmsChanged(rmsdB);
            }
        }

        @Override
        public void onResultDataReceived(byte[] buffer, int size) {
            if (listener != null) {
                // The size argument is not passed on; the listener receives the array as given.
                listener.bufferReceived(buffer);
            }
        }

        @Override
        public void onRawDataReceived(byte[] buffer, int size) {
        }
    }
}
