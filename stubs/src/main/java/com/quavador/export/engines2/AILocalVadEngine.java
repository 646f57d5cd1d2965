// Stand-in for the engine SDK (DUILite): local voice activity detection, from the energy of the audio fed.
package com.quavador.export.engines2;

import com.quavador.export.listeners.AILocalVadListener;

public class AILocalVadEngine {
    private AILocalVadListener listener;
    private AudioLevel.Segmenter segmenter;
    private boolean started;

    public static AILocalVadEngine createInstance() {
        return new AILocalVadEngine();
    }

    public void init(String resBinPath, int pauseTime, boolean fullMode, AILocalVadListener listener) {
        this.listener = listener;
        segmenter = new AudioLevel.Segmenter(pauseTime > 0 ? pauseTime : 300);
        listener.onInit(0);
    }

    public void start() {
        segmenter.reset();
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void destroy() {
        started = false;
        listener = null;
    }

    public void feedData(byte[] data, int len) {
        if (!started || listener == null) {
            return;
        }
        segmenter.feed(data, len, (frame, event) -> {
            listener.onRmsChanged(segmenter.lastDb);
            if (event == AudioLevel.BEGIN) {
                listener.onVadStart();
            }
            if (segmenter.inSpeech || event == AudioLevel.END) {
                listener.onBufferReceived(frame);
            }
            if (event == AudioLevel.END) {
                listener.onVadEnd();
            }
        });
    }
}
