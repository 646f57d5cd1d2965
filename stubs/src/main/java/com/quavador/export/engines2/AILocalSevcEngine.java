// Stand-in for the engine SDK (DUILite): VoIP speech enhancement. The audio fed is brought to a steady level
// (automatic gain) and handed back.
package com.quavador.export.engines2;

import com.quavador.export.config.AILocalSevcConfig;
import com.quavador.export.intent.AILocalSevcIntent;
import com.quavador.export.listeners.AILocalSevcListener;

public class AILocalSevcEngine {
    /** Target RMS of the output. */
    public static final double TARGET_RMS = 8000;
    private AILocalSevcListener listener;
    private boolean started;

    /** The listener a posted callback delivers to, read when it runs. */
    public static class ListenerHolder {
        public AILocalSevcListener listener;
    }

    public static class ListenerProxy extends ListenerHolder {
    }

    public static AILocalSevcEngine createInstance() {
        return new AILocalSevcEngine();
    }

    public void init(AILocalSevcConfig config, AILocalSevcListener listener) {
        this.listener = listener;
        listener.onInit(0);
    }

    public void start(AILocalSevcIntent intent) {
        started = true;
        listener.onReadyForSpeech();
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
        float db = AudioLevel.rmsDb(data, 0, len);
        listener.onRmsChanged(db);
        double rms = Math.pow(10, db / 20);
        double gain = db < AudioLevel.SPEECH_DB ? 1 : Math.min(8, TARGET_RMS / rms);
        byte[] out = new byte[len - len % 2];
        for (int i = 0; i + 1 < len; i += 2) {
            int s = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            int v = (int) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, s * gain));
            out[i] = (byte) v;
            out[i + 1] = (byte) (v >> 8);
        }
        listener.onAgcDataReceived(out);
        listener.onResultDataReceived(out, out.length);
    }
}
