// Stand-in for the engine SDK (DUILite): cloud synthesis events.
package com.quavador.export.listeners;

import com.quavador.AIError;
import com.quavador.AIResult;

public interface AITTSListener {
    default void onError(String utteranceId, AIError error) {
    }

    default void onInit(int status) {
    }

    default void onReady(String utteranceId) {
    }

    default void onProgress(int currentTime, int totalTime, boolean finished) {
    }

    default void onCompletion(String utteranceId) {
    }

    default void onSynthesizeDataArrived(String utteranceId, byte[] audioData) {
    }

    default void onSynthesizeFinish(String utteranceId) {
    }

    default void onSynthesizeStart(String utteranceId) {
    }
}
