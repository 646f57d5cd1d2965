/*
 * Adapts the cloud text-to-speech engine to the ITtsEngine interface. init builds the engine and a
 * reusable request intent. start copies the current TtsConfig into that intent and requests
 * synthesis. Audio, init status and errors come back through an inner listener, which relays them
 * to the ITtsCb given at init. init must run before start, because start uses the intent and
 * engine it creates, and a volatile stopped flag makes the listener drop audio that arrives after
 * stop or release.
 */
package com.quavador.engine;

import android.os.Environment;
import android.text.TextUtils;

import com.quavador.AIError;
import com.quavador.config.PlayerConfig;
import com.quavador.export.config.AICloudTTSConfig;
import com.quavador.export.engines2.AICloudTTSEngine;
import com.quavador.export.intent.AICloudTTSIntent;
import com.quavador.export.listeners.AITTSListener;
import com.quavador.libcomm.abslite.ITtsEngine;
import com.quavador.libcomm.bean.tts.TtsConfig;
import com.quavador.bus2.BusLog;

public class CloudTtsProxy implements ITtsEngine {
    public static final String TAG = "CloudTtsProxyImpl";
    public TtsConfig config;
    public ITtsCb cb;
    public AICloudTTSEngine engine;
    public AICloudTTSIntent intent;
    /**
     * Volatile because stop, release and start write it while the listener's data callback reads
     * it, and that callback may run on a different thread.
     */
    public volatile boolean stopped = false;
    /**
     * Once set, either here or from the TTS_SERVER property in start, this value is reused for
     * every later start.
     */
    public String server;

    @Override
    public void init(TtsConfig config, ITtsCb cb) {
        this.config = config;
        this.cb = cb;
        initEngine();
    }


    @Override
    public void resetConfig(TtsConfig config) {
        // Only the field is replaced and the engine is left as it is; the new values take effect
        // when start next copies them into the intent.
        this.config = config;
        BusLog.debug(TAG, "resetConfig = " + this.config.toString());
    }

    @Override
    public void setServer(String server) {
        this.server = server;
    }

    @Override
    public int start(String text, String ssml, String feature) {
        // Cleared first so audio from this request is forwarded even if an earlier stop set the
        // flag.
        stopped = false;
        boolean isSsml = !TextUtils.isEmpty(ssml);
        // Non-empty SSML replaces the plain text and switches the text type to ssml; a null or
        // empty ssml keeps text as given.
        if (isSsml) {
            text = ssml;
        }
        intent.setAudioType(config.getAudioType());
        intent.setMp3Quality(config.getMp3Quality());
        intent.setRealBack(true);
        intent.setTextType(isSsml ? "ssml" : "text");
        intent.setSpeed(config.getSpeed() + "");
        intent.setVolume(config.getVolume() + "");
        intent.setSpeaker(config.getVoice());
        // Falls back to the TTS_SERVER player property only when no server was set, and keeps the
        // result in the field; if both are empty, the intent keeps whatever server it already had.
        if (TextUtils.isEmpty(server)) {
            server = PlayerConfig.getInstance().getProperty("TTS_SERVER");
        }
        if (!TextUtils.isEmpty(server)) {
            intent.setServer(server);
        }
        BusLog.debug(TAG, "CloudTts start intent = " + intent.toString());
        engine.synthesize(intent, text, "1024");
        // Always returns 0, because synthesis results and failures arrive later through the
        // listener.
        return 0;
    }

    @Override
    public void stop() {
        BusLog.debug(TAG, "tts stop");
        stopped = true;
        if (engine != null) {
            engine.stop();
        }
    }

    @Override
    public void release() {
        // Unlike stop, this also destroys the engine and nulls it, so init must be called again
        // before the next start.
        stopped = true;
        if (engine != null) {
            engine.stop();
            engine.destroy();
            engine = null;
        }
    }

    private void initEngine() {
        // Destroys any engine from an earlier init before creating the new one.
        if (engine != null) {
            engine.destroy();
        }
        engine = AICloudTTSEngine.createInstance();
        AICloudTTSConfig config = new AICloudTTSConfig();
        config.setUseCache(true);
        engine.init(config, new CloudTtsListener());
        // A new intent is made on each init, and start overwrites its fields on every call, so
        // settings start never touches, such as the save path, stay the same across requests.
        intent = new AICloudTTSIntent();
        intent.setSaveAudioPath(Environment.getExternalStorageDirectory() + "/tts");
    }

    public void forwardBuffer(byte[] audio) {
        if (cb != null) {
            // A null array is reported with length 0.
            cb.onBufferReceived(audio, audio != null ? audio.length : 0);
        }
    }

    public void forwardError(int errId, String error) {
        if (cb != null) {
            cb.onError(errId, error);
        }
    }

    public void forwardInit(int status) {
        if (cb != null) {
            cb.onInit(status);
        }
    }

    private class CloudTtsListener implements AITTSListener {

        @Override
        public void onInit(int status) {
            forwardInit(status);
            BusLog.info(TAG, "初始化完成，返回值：" + status);
        }

        @Override
        public void onReady(String utteranceId) {
        }

        @Override
        public void onProgress(int currentTime, int totalTime, boolean isRefTextTTSFinished) {
        }

        @Override
        public void onSynthesizeStart(String utteranceId) {

        }

        @Override
        public void onSynthesizeDataArrived(String utteranceId, byte[] audioData) {
            // Audio still arriving after stop or release is discarded.
            if (stopped) {
                return;
            }
            if (audioData != null && audioData.length > 0) {
                final int len = audioData.length;
                BusLog.verbose(TAG, "onBufferReceived = " + len);
                // The buffer is copied before forwarding so the callback gets its own array rather
                // than the one the engine passed in.
                byte[] data = new byte[len];
                System.arraycopy(audioData, 0, data, 0, len);
                forwardBuffer(data);
            } else {
                // Null or empty chunks are forwarded as a zero-length array, so the callback never
                // receives null from this path.
                forwardBuffer("".getBytes());
            }
        }

        @Override
        public void onSynthesizeFinish(String utteranceId) {
        }

        @Override
        public void onCompletion(String utteranceId) {
        }

        @Override
        public void onError(String utteranceId, AIError error) {
            // The engine's error id and message are passed on unchanged.
            forwardError(error.getErrId(), error.getError());
        }
    }
}
