// Stand-in for the engine SDK (DUILite): single-mic wakeup events.
package com.quavador.export.listeners;

import com.quavador.AIError;
import com.quavador.AIResult;

public interface AIWakeupListener {
    default void onRawDataReceived(byte[] buffer, int size) {
    }

    default void onRawWakeupDataReceived(byte[] buffer, int size) {
    }

    default void onInit(int status) {
    }

    default void onError(AIError error) {
    }

    default void onResultDataReceived(byte[] buffer, int size) {
    }

    default void onVprintCutDataReceived(int index, byte[] buffer, int size) {
    }

    default void onWakeup(String recordId, double confidence, String wakeupWord) {
    }

    default void onReadyForSpeech() {
    }
}
