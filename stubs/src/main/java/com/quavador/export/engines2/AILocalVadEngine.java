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
        // the speech of one feed goes out as one buffer (speech begins with the loud frames that made it
        // begin), after the start and before the end that the feed brought
        final java.util.List<Runnable> calls = new java.util.ArrayList<>();
        final java.io.ByteArrayOutputStream speech = new java.io.ByteArrayOutputStream();
        segmenter.feed(data, len, (frame, event) -> {
            float db = segmenter.lastDb;
            calls.add(() -> target.onRmsChanged(db));
            if (event == AudioLevel.BEGIN) {
                calls.add(target::onVadStart);
                for (byte[] f : recent) {
                    speech.write(f, 0, f.length);
                }
            }
            recent.addLast(frame);
            if (recent.size() >= AudioLevel.BEGIN_FRAMES) {
                recent.removeFirst();
            }
            if (segmenter.inSpeech || event == AudioLevel.END) {
                speech.write(frame, 0, frame.length);
            }
            if (event == AudioLevel.END) {
                flush(calls, speech, target);
                calls.add(target::onVadEnd);
            }
        });
        flush(calls, speech, target);
        callbacks.execute(() -> {
            for (Runnable call : calls) {
                call.run();
            }
        });
    }

    private static void flush(java.util.List<Runnable> calls, java.io.ByteArrayOutputStream speech,
                              AILocalVadListener target) {
        if (speech.size() > 0) {
            byte[] buffer = speech.toByteArray();
            speech.reset();
            calls.add(() -> target.onBufferReceived(buffer));
        }
    }
}
