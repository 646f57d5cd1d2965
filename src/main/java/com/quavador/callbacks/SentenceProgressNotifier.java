/*
 * Runnable that delivers a progress value to the listener behind an
 * AICloudASRSentenceEngine.ListenerProxy. The listener is read when run executes, and nothing
 * happens if it is absent.
 */
package com.quavador.callbacks;

import com.quavador.export.engines2.AICloudASRSentenceEngine;

public class SentenceProgressNotifier implements Runnable {

    public final AICloudASRSentenceEngine.ListenerProxy listener;
    public final int progress;

    public SentenceProgressNotifier(AICloudASRSentenceEngine.ListenerProxy listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (AICloudASRSentenceEngine.ListenerProxy.getListener(listener) != null) {
            AICloudASRSentenceEngine.ListenerProxy.getListener(listener).onProgress(progress);
        }
    }
}
