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
            callbacks.execute(() -> {
                target.onRmsChanged(db);
                if (event == AudioLevel.BEGIN) {
                    target.onVadStart();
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
