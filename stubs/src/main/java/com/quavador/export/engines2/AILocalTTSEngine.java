// Stand-in for the engine SDK (DUILite): local synthesis. Each character of the text becomes a short tone
// (16 kHz 16-bit mono) whose pitch follows the character; speed and volume scale length and loudness.
package com.quavador.export.engines2;

import com.quavador.export.config.AILocalTTSConfig;
import com.quavador.export.intent.AILocalTTSIntent;
import com.quavador.export.listeners.AILocalTTSListener;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AILocalTTSEngine {
    private AILocalTTSListener listener;
    private ExecutorService worker;
    private volatile int generation;

    public static AILocalTTSEngine createInstance() {
        return new AILocalTTSEngine();
    }

    public void init(AILocalTTSConfig config, AILocalTTSListener listener) {
        this.listener = listener;
        worker = Executors.newSingleThreadExecutor();
        listener.onInit(0);
    }

    public void synthesize(AILocalTTSIntent intent, String text, String utteranceId) {
        final int gen = generation;
        final double speed = intent.json.optDouble("speed", 1.0) > 0 ? intent.json.optDouble("speed", 1.0) : 1.0;
        final int volume = intent.json.optInt("volume", 50);
        final AILocalTTSListener l = listener;
        worker.execute(() -> {
            l.onSynthesizeStart(utteranceId);
            for (int i = 0; i < text.length() && gen == generation; i++) {
                l.onSynthesizeDataArrived(utteranceId, Tone.of(text.charAt(i), speed, volume));
            }
            if (gen == generation) {
                l.onSynthesizeDataArrived(utteranceId, new byte[0]);
                l.onSynthesizeFinish(utteranceId);
            }
        });
    }

    public void stop() {
        generation++;
    }

    public void destroy() {
        generation++;
        if (worker != null) {
            worker.shutdown();
        }
    }
}
