/*
 * Holds the state and delivery shared by the cloud and local cores. init stores the config and
 * callback and marks initState idle. While it stays idle, start keeps only the latest request and
 * returns -1; the subclass listeners mark it busy in onInit and replay that request. deliverPcm
 * passes output to the PcmCallback unless stopped is true.
 */
package com.quavador.R;

import com.quavador.common.StateHolder;
import com.quavador.libcomm.bean.tts.TtsConfig;

public class TtsCore extends com.quavador.local.LocalSender {

    /**
     * Checked by deliverPcm and the listeners; while true, all output is discarded.
     */
    public volatile boolean stopped = false;
    public PcmCallback callback;
    public volatile StateHolder initState = new StateHolder();
    public SpeakRequest pendingRequest;
    public TtsConfig config;
    public String server;

    public TtsCore() {
    }

    public void init(TtsConfig ttsConfig, PcmCallback callback) {
        this.callback = callback;
        config = ttsConfig;
        initState.markIdle();
    }

    public void setServer(String server) {
        this.server = server;
    }

    // Until the engine reports init, the request is kept and replayed from onInit.
    public int start(String text, String ssml, String speakUrl) {
        if (initState.isIdle()) {
            // A second call before init replaces the first, so only the latest request is
            // replayed.
            pendingRequest = new SpeakRequest(text, ssml, speakUrl);
            return -1;
        }
        // Clearing it stops the same request from being replayed on a later onInit.
        pendingRequest = null;
        return 0;
    }

    public void deliverPcm(int errId, byte[] pcm, String info, String error, boolean eos) {
        if (stopped) {
            return;
        }
        // Reading into a local makes the null check and the call use the same reference.
        PcmCallback callback = this.callback;
        if (callback != null) {
            callback.onPcm(errId, pcm, info, error, eos);
        }
    }

    public void stop() {
    }

    public void release() {
    }

    public void resetConfig(TtsConfig ttsConfig) {
    }

    public String toJsonParams() {
        return null;
    }

    public interface PcmCallback {
        void onPcm(int errId, byte[] pcm, String info, String error, boolean eos);
    }

    public class SpeakRequest {
        public String text;
        public String ssml;
        public String speakUrl;

        public SpeakRequest(String text, String ssml, String speakUrl) {
            this.text = text;
            this.ssml = ssml;
            this.speakUrl = speakUrl;
        }

        public String getSpeakUrl() {
            return this.speakUrl;
        }

        public String getSsml() {
            return this.ssml;
        }

        public String getText() {
            return this.text;
        }
    }
}
