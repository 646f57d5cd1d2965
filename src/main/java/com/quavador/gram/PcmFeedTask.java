/*
 * Feeds one audio buffer to the controller's recogniser, after checking that the buffer is
 * non-null and the recogniser is initialised. An empty buffer marks the end of audio: it sets the
 * controller's dialog and recognition states to wait before it is fed. Non-empty buffers are also
 * kept in the controller's audio buffer list.
 */
package com.quavador.gram;

import static com.quavador.gram.LocalDmEngine.EMPTY;
import static com.quavador.gram.LocalDmEngine.TAG;
import static com.quavador.gram.LocalDmEngine.getAsrEngine;
import static com.quavador.gram.LocalDmEngine.getAudioBuffers;
import static com.quavador.gram.LocalDmEngine.setAsrState;
import static com.quavador.gram.LocalDmEngine.setLdmState;

import com.quavador.bus2.BusLog;
import com.quavador.dui.manager.AIJavaException;

import java.util.Arrays;

public class PcmFeedTask implements Runnable {

    public final byte[] pcm;
    public final LocalDmEngine controller;

    public PcmFeedTask(LocalDmEngine controller, byte[] pcm) {
        this.controller = controller;
        this.pcm = pcm;
    }

    @Override
    public void run() {
        if (pcm == null) {
            BusLog.errorRaw(TAG, "nil pcm!");
            return;
        }

        if (!getAsrEngine(controller).isInitialized()) {
            BusLog.errorRaw(TAG, "isasrready no ready");
            return;
        }

        // EMPTY comes from LocalDmEngine and is compared by content, so any zero-length buffer
        // matches.
        if (Arrays.equals(pcm, EMPTY)) {
            // 空pcm表示音频结束
            setLdmState(controller, "wait");
            setAsrState(controller, "wait");
        }

        BusLog.debugArgs(TAG, "asr feed", "" + pcm.length);

        // The empty buffer is still fed, so the recogniser sees the end of audio itself.
        getAsrEngine(controller).feed(pcm);

        try {
            // Only non-empty buffers are stored. An exception while adding is printed and does not
            // undo the feed.
            if (pcm.length > 0) {
                getAudioBuffers(controller).add(pcm);
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }
}
