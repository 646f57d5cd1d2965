// Stand-in for the engine SDK (DUILite): local voice activity detection, from the energy of the audio fed.
// Like a native engine, it calls its listener on its own thread, not on the thread that feeds it.
package com.quavador.export.engines2;

import com.quavador.export.listeners.AILocalVadListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AILocalVadEngine {
    private AILocalVadListener listener;
    private AudioLevel.Segmenter segmenter;
    private boolean started;
    private final java.util.ArrayDeque<byte[]> recent = new java.util.ArrayDeque<>();
    private final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "vad-engine-callback");
        thread.setDaemon(true);
        return thread;
    });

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
        recent.clear();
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
        AILocalVadListener target = listener;
        segmenter.feed(data, len, (frame, event) -> {
            float db = segmenter.lastDb;
            boolean send = segmenter.inSpeech || event == AudioLevel.END;
            // speech begins with the loud frames that made it begin: they go out after the start
            final byte[][] head = event == AudioLevel.BEGIN ? recent.toArray(new byte[0][]) : new byte[0][];
            recent.addLast(frame);
            if (recent.size() >= AudioLevel.BEGIN_FRAMES) {
                recent.removeFirst();
            }
            callbacks.execute(() -> {
                target.onRmsChanged(db);
                if (event == AudioLevel.BEGIN) {
                    target.onVadStart();
                    for (byte[] f : head) {
                        target.onBufferReceived(f);
                    }
                }
                if (send) {
                    target.onBufferReceived(frame);
                }
                if (event == AudioLevel.END) {
                    target.onVadEnd();
                }
            });
        });
    }
}
