/*
 * Local text-to-speech built on one SDK engine. init stores the TtsConfig and callback, then
 * builds the engine and a reusable intent. start fills that intent from the current config and
 * asks for synthesis, and audio arrives on TtsListener, which copies each chunk to the ITtsCb
 * callback. A volatile released flag, set by stop and release and cleared by start, makes the
 * listener drop audio that arrives after a stop. resetConfig only swaps the config object: its
 * speed, volume and voice path apply at the next start, while the engine keeps the resources it
 * was built with in init.
 */
package com.quavador.engine;

import android.text.TextUtils;

import com.quavador.AIError;
import com.quavador.bus2.BusLog;
import com.quavador.export.config.AILocalTTSConfig;
import com.quavador.export.engines2.AILocalTTSEngine;
import com.quavador.export.intent.AILocalTTSIntent;
import com.quavador.export.listeners.AILocalTTSListener;
import com.quavador.libcomm.abslite.ITtsEngine;
import com.quavador.libcomm.bean.tts.TtsConfig;
import com.quavador.xb.StringUtils;

public class TtsEngineImpl implements ITtsEngine {

    public static final String tag = "LocalTtsProxyImpl";
    public TtsConfig config;
    public AILocalTTSEngine engine;
    public ITtsCb callback;
    public AILocalTTSIntent intent;
    /**
     * The flag is read in onSynthesizeDataArrived and written by start, stop and release. Volatile
     * makes each write visible to the listener's thread.
     */
    public volatile boolean released = false;


    @Override
    public void init(TtsConfig config, ITtsCb callback) {
        this.config = config;
        this.callback = callback;

        //创建aitts.engine引擎对象
        initEngine();
    }


    @Override
    public void release() {
        // The flag is set before stopping, so data callbacks that race with teardown are
        // discarded. After release, engine is null and start synthesises nothing, but the intent
        // remains, so start does not throw.
        released = true;
        if (engine != null) {
            engine.stop();
            engine.destroy();
            engine = null;
        }
    }


    @Override
    public void resetConfig(TtsConfig config) {
        this.config = config;
    }


    @Override
    public void setServer(String ttsServer) {
        // 本地tts，不需调用此函数，占位处理。
    }

    @Override
    public int start(String text, String textSSML, String uuid) {
        // The flag is cleared first so that audio for this request is delivered. start must follow
        // init, because intent and config are used without null checks.
        released = false;

        // SSML wins whenever textSSML is non-empty: textSSML is then synthesised and text is
        // ignored. Otherwise the plain text is sent.
        boolean useSSML = !TextUtils.isEmpty(textSSML);
        // 速度
        intent.setSpeed(config.getSpeed());
        intent.setUseSSML(useSSML);
        // 音量
        intent.setVolume(config.getVolume());

        // An empty or null voice path leaves the speaker as earlier calls set it, because the same
        // intent object is reused.
        if (!TextUtils.isEmpty(config.getVoicePath())) {
            BusLog.debug(tag, StringUtils.startBuilder("setVoicPath = ").append(config.getVoicePath()).toString());
            intent.switchToSpeaker(config.getVoicePath());
        }

        if (engine != null) {
            // A constant "1024" is passed as the third argument on every call.
            engine.synthesize(intent, useSSML ? textSSML : text, "1024");
        }

        // Always returns 0, even when engine is null and nothing is synthesised.
        return 0;
    }

    @Override
    public void stop() {

        BusLog.debug(tag, "tts stop");

        // The engine is only stopped, not destroyed, so start can follow without another init.
        released = true;

        if (engine != null) {
            engine.stop();
        }


    }


    private void initEngine() {
        // Any existing engine is destroyed before a new one is built, so only one engine is held
        // at a time.
        if (engine != null) {
            engine.destroy();
        }

        String vocoderResource = config.getVoicePath();
        String frontBinResource = config.getFrontBinPath();
        String dictResource = config.getDictPath();
        boolean isOptimization = config.isOptimization();

        AILocalTTSConfig ttsConfig = new AILocalTTSConfig();
        // The voice path serves as the speaker resource here and is also applied per request in
        // start through switchToSpeaker.
        ttsConfig.addSpeakerResource(vocoderResource);
        ttsConfig.setFrontBinResource(frontBinResource);
        ttsConfig.setDictResource(dictResource);
        ttsConfig.setEnableOptimization(isOptimization);
        //开启缓存
        ttsConfig.setUseCache(true);



        engine = AILocalTTSEngine.createInstance();
        engine.init(ttsConfig, new TtsListener());

        // One intent is created per engine and reused by every start, so its settings carry over
        // between calls.
        intent = new AILocalTTSIntent();
    }


    private class TtsListener implements AILocalTTSListener {
        @Override
        public void onError(String s, AIError aiError) {

            notifyError(aiError.getErrId(), aiError.getError());

        }

        @Override
        public void onInit(int status) {

            notifyInit(status);

            BusLog.info("LocalTtsProxyImpl", "初始化完成，返回值：" + status);

        }


        @Override
        public void onSpeechFinish(String utteranceId) {

        }

        @Override
        public void onSpeechProgress(int currentTime, int totalTime, boolean isRefTextTTSFinished) {

        }

        @Override
        public void onSpeechStart(String utteranceId) {

        }

        @Override
        public void onSynthesizeDataArrived(String uuid, byte[] audioData) {
            // Data that arrives after stop or release is dropped without notifying the callback.
            if (released) {
                return;
            }


            // A non-empty chunk is copied into a new array, so the callback gets its own array,
            // separate from the one the SDK passed in. Null or empty data is reported as a
            // zero-length array.
            if (audioData != null && audioData.length > 0) {

                int dataLength = audioData.length;
                BusLog.verbose(tag, ("onBufferReceived = " + dataLength));

                byte[] data = new byte[dataLength];
                System.arraycopy(audioData, 0, data, 0, dataLength);

                notifyBuffer(data);

            } else {
                notifyBuffer("".getBytes());

            }
        }

        @Override
        public void onSynthesizeFinish(String utteranceId) {

        }

        @Override
        public void onSynthesizeStart(String utteranceId) {

        }
    }

    /**
     * Each notify method does nothing when init was given no callback. The length is read only
     * from a non-null array and is 0 otherwise.
     */
    public void notifyBuffer(byte[] data) {
        if (callback != null) {
            callback.onBufferReceived(data, data != null ? data.length : 0);
        }
    }

    public void notifyInit(int status) {
        if (callback != null) {
            callback.onInit(status);
        }
    }


    public void notifyError(int error, String description) {
        if (callback != null) {
            callback.onError(error, description);
        }
    }
}
