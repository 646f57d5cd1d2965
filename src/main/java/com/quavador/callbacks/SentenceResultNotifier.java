/*
 * Runnable that forwards a sentence id, result string and AIError, unchanged, to
 * onAsrSentenceResult of the listener behind an AICloudASRSentenceEngine.ListenerProxy. The
 * listener is fetched when run executes rather than at construction, and the call is skipped if
 * there is none.
 */
package com.quavador.callbacks;

import com.quavador.AIError;
import com.quavador.export.engines2.AICloudASRSentenceEngine;

public class SentenceResultNotifier implements Runnable {

    public final AICloudASRSentenceEngine.ListenerProxy listener;
    public final String sentenceId;
    public final String result;
    public final AIError error;

    public SentenceResultNotifier(AICloudASRSentenceEngine.ListenerProxy listener, String sentenceId, String result, AIError error) {
        this.listener = listener;
        this.sentenceId = sentenceId;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        if (AICloudASRSentenceEngine.ListenerProxy.getListener(listener) != null) {
            AICloudASRSentenceEngine.ListenerProxy.getListener(listener).onAsrSentenceResult(sentenceId, result, error);
        }
    }
}
