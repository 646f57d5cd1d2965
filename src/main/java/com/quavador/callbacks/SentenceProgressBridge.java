/*
 * Adapts AICloudASRSentenceEngine's ProgressListener. Each progress value is logged and then
 * passed to the engine's listener if one is set at that moment. The call happens directly on the
 * caller's thread, with no Runnable posted.
 */
package com.quavador.callbacks;

import com.quavador.common.Log;
import com.quavador.export.engines2.AICloudASRSentenceEngine;

/**
 * 桥接语音识别进度事件
 */
public class SentenceProgressBridge implements AICloudASRSentenceEngine.ProgressListener {

    public final AICloudASRSentenceEngine engine;

    public SentenceProgressBridge(AICloudASRSentenceEngine engine) {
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
