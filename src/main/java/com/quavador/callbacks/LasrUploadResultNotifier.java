/*
 * Runnable that delivers an upload result to the listener behind an
 * AICloudLASREngine.ListenerProxy. The result is the file name, the audio id and an AIError, all
 * passed through unchanged. The listener is looked up when run executes, and nothing is delivered
 * if it is absent.
 */
package com.quavador.callbacks;

import com.quavador.AIError;
import com.quavador.export.engines2.AICloudLASREngine;

public class LasrUploadResultNotifier implements Runnable {

    public final AICloudLASREngine.ListenerProxy listener;
    public final String fileName;
    public final String audioId;
    public final AIError error;

    public LasrUploadResultNotifier(AICloudLASREngine.ListenerProxy listener, String fileName, String audioId, AIError error) {
        this.listener = listener;
        this.fileName = fileName;
        this.audioId = audioId;
        this.error = error;
    }

    @Override
    public void run() {
        if (AICloudLASREngine.ListenerProxy.getListener(listener) != null) {
            AICloudLASREngine.ListenerProxy.getListener(listener).onUploadFileResult(fileName, audioId, error);
        }
    }
}
