// Stand-in for the engine SDK (DUILite): a recognition engine's events.
package com.quavador.export.listeners;

import com.quavador.AIError;
import com.quavador.AIResult;

public interface AIASRListener {
    default void onBeginningOfSpeech() {
    }

    default void onEndOfSpeech() {
    }

    default void onError(AIError error) {
    }

    default void onInit(int status) {
    }

    default void onNotOneShot() {
    }

    default void onReadyForSpeech() {
    }

    default void onResults(AIResult result) {
    }

    default void onRmsChanged(float rmsdB) {
    }

    default void onResultDataReceived(byte[] buffer, int size) {
    }

    default void onRawDataReceived(byte[] buffer, int size) {
    }
}
