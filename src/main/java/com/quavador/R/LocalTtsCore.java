/*
 * Drives an on-device synthesis engine whose model and dictionary paths come from TtsConfig, and
 * passes its output to the TtsCore callback through LocalTtsListener. There is no splitting,
 * decoding or input check here: start either queues the request until the engine reports init, or
 * records the text, clears stopped and calls the engine.
 */
package com.quavador.R;

import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;
import com.quavador.engine.EngineFactory;
import com.quavador.libcomm.abslite.ITtsEngine;
import com.quavador.libcomm.bean.tts.TtsConfig;
import com.quavador.util.StringUtils;

public class LocalTtsCore extends TtsCore {
    public static final String TAG = LogTags.ttsTag("LocalTtsCore");
    public ITtsEngine.ITtsCb listener = new LocalTtsListener(this);
    public LocalRequest request = new LocalRequest();
    public ITtsEngine engine;

    public LocalTtsCore() {
        this.engine = EngineFactory.createLocalTtsEngine();
    }

    public void init(TtsConfig config, PcmCallback callback) {
        super.init(config, callback);
        BusLog.debug(TAG, StringUtils.startMessage("init ttsConfig = ").append(config.toString()).toString());
        this.engine.init(config, this.listener);
    }

    public void release() {
        BusLog.debug(TAG, "tts release...");
        this.stopped = true;
        if (this.engine != null) {
            this.engine.release();
        }
    }

    public void stop() {
        BusLog.debug(TAG, "tts stop...");
        this.engine.stop();
        // The interrupt marker must go out before stopped is set, because deliverPcm drops
        // everything once stopped is true.
        deliverPcm(0, "".getBytes(), "interrupt", null, false);
        this.stopped = true;
    }

    /**
     * Returns 1 both when the request is queued and when it is sent to the engine, so the result
     * does not tell the two apart.
     */
    public int start(String text, String ssml, String speakUrl) {
        StringUtils.appendAndLog(new StringBuilder().append("start text = ").append(text).append(", ssml = ").append(ssml).append(", speakUrl = "), speakUrl, TAG);
        if (super.start(text, ssml, speakUrl) == -1) {
            BusLog.info(TAG, "now is not init success, wait init success...");
            return 1;
        }
        this.request.setText(text);
        // Cleared before engine.start so the listener does not drop this request's audio.
        this.stopped = false;
        this.engine.start(text, ssml, speakUrl);
        return 1;
    }

    public void resetConfig(TtsConfig ttsConfig) {
        BusLog.debug(TAG, StringUtils.startMessage("resetConfig ttsConfig = ").append(ttsConfig.toString()).toString());
        this.config = ttsConfig;
        this.engine.resetConfig(ttsConfig);
    }

    public String toJsonParams() {
        // Reports paths and settings from the current config together with the last text sent to
        // the engine; text stays null until a start gets past the init check. speechRate is
        // written as a string.
        return JsonUtil.newBuilder().put("type", "local_tts").put("frontBinPath", config.getFrontBinPath()).put("backBinPath", config.getVoicePath()).put("dictPath", config.getDictPath()).put("speechVolume", Integer.valueOf(config.getVolume())).put("speechRate", config.getSpeed() + "").put("text", request.getText()).build().toString();
    }

    private static class LocalRequest {
        public String text;

        public LocalRequest() {
        }

        public String getText() {
            return this.text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static String getTag() {
        return TAG;
    }
}
