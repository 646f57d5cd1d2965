/*
 * Implements AICloudASRSentenceEngine's ProgressListener by logging each progress value and
 * calling the engine's listener directly on the caller's thread. Nothing is forwarded while the
 * engine has no listener.
 */
package com.quavador.callbacks;

import com.quavador.common.Log;
import com.quavador.export.engines2.AICloudASRSentenceEngine;

public class SentenceProgressForwarder implements AICloudASRSentenceEngine.ProgressListener {

    public final AICloudASRSentenceEngine engine;

    public SentenceProgressForwarder(AICloudASRSentenceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onProgress(int progress) {
        Log.d("AICloudASRSentenceEngine", "process " + progress);
        if (AICloudASRSentenceEngine.getListener(engine) != null) {
            AICloudASRSentenceEngine.getListener(engine).onProgress(progress);
        }
    }
}
