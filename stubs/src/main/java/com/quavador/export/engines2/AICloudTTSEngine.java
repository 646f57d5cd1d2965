// Stand-in for the engine SDK (DUILite): cloud synthesis. The cloud service can't be had; the text is made
// into the same per-character tones as the local stand-in, handed back as PCM.
package com.quavador.export.engines2;

import com.quavador.export.config.AICloudTTSConfig;
import com.quavador.export.intent.AICloudTTSIntent;
import com.quavador.export.listeners.AITTSListener;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AICloudTTSEngine {
    private AITTSListener listener;
    private ExecutorService worker;
    private volatile int generation;

    public static AICloudTTSEngine createInstance() {
        return new AICloudTTSEngine();
    }

    public void init(AICloudTTSConfig config, AITTSListener listener) {
        this.listener = listener;
        worker = Executors.newSingleThreadExecutor();
        listener.onInit(0);
    }

    public void synthesize(AICloudTTSIntent intent, String text, String utteranceId) {
        final int gen = generation;
        double speed = 1.0;
        int volume = 50;
        try {
            speed = Double.parseDouble(intent.json.optString("speed", "1.0"));
            volume = Integer.parseInt(intent.json.optString("volume", "50"));
        } catch (NumberFormatException ignored) {
        }
        final double s = speed > 0 ? speed : 1.0;
        final int v = volume;
        final AITTSListener l = listener;
        worker.execute(() -> {
            l.onSynthesizeStart(utteranceId);
            for (int i = 0; i < text.length() && gen == generation; i++) {
                l.onSynthesizeDataArrived(utteranceId, Tone.of(text.charAt(i), s, v));
            }
            if (gen == generation) {
                l.onSynthesizeDataArrived(utteranceId, new byte[0]);
                l.onSynthesizeFinish(utteranceId);
                l.onCompletion(utteranceId);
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
