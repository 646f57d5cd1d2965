// Stand-in for the engine SDK (DUILite): single-mic wakeup. A burst of speech wakes up; its loudness is the
// confidence, and the first word whose threshold it reaches is the word woken; the audio of that burst (with the
// pause that ended it) is handed on as the voiceprint cut.
package com.quavador.export.engines2;

import com.quavador.export.config.AIWakeupConfig;
import com.quavador.export.intent.AIWakeupIntent;
import com.quavador.export.listeners.AIWakeupListener;

public class AIWakeupEngine {
    private AIWakeupListener listener;
    private AIWakeupIntent intent;
    private final AudioLevel.Segmenter segmenter = new AudioLevel.Segmenter(200);
    private final java.io.ByteArrayOutputStream word = new java.io.ByteArrayOutputStream();
    private int wakeups;

    public static AIWakeupEngine createInstance() {
        return new AIWakeupEngine();
    }

    public void init(AIWakeupConfig config, AIWakeupListener listener) {
        this.listener = listener;
        listener.onInit(0);
    }

    public void start(AIWakeupIntent intent) {
        this.intent = intent;
        segmenter.reset();
        word.reset();
        listener.onReadyForSpeech();
    }

    public void stop() {
        intent = null;
    }

    public void destroy() {
        intent = null;
        listener = null;
    }

    public void setDynamicParam(String params) {
    }

    public void feedData(byte[] data, int len) {
        if (intent == null || listener == null) {
            return;
        }
        listener.onRawDataReceived(data, len);
        segmenter.feed(data, len, (frame, event) -> {
            if (!segmenter.inSpeech && segmenter.loudRun == 0 && event != AudioLevel.END) {
                word.reset();
                return;
            }
            word.write(frame, 0, frame.length);
            if (event != AudioLevel.END) {
                return;
            }
            double confidence = Math.min(1.0, segmenter.peakDb / 90.3);
            for (int i = 0; i < intent.words.length; i++) {
                if (confidence >= intent.thresholds[i]) {
                    listener.onWakeup(String.valueOf(++wakeups), confidence, intent.words[i]);
                    byte[] cut = word.toByteArray();
                    listener.onVprintCutDataReceived(1, cut, cut.length);
                    return;
                }
            }
        });
    }
}
