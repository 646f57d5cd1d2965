// Stand-in for the engine SDK (DUILite): local synthesis events.
package com.quavador.export.listeners;

import com.quavador.AIError;
import com.quavador.AIResult;

public interface AILocalTTSListener {
    default void onError(String utteranceId, AIError error) {
    }

    default void onInit(int status) {
    }

    default void onSpeechFinish(String utteranceId) {
    }

    default void onSpeechProgress(int currentTime, int totalTime, boolean finished) {
    }

    default void onSpeechStart(String utteranceId) {
    }

    default void onSynthesizeDataArrived(String utteranceId, byte[] audioData) {
    }

    default void onSynthesizeFinish(String utteranceId) {
    }

    default void onSynthesizeStart(String utteranceId) {
    }
}
