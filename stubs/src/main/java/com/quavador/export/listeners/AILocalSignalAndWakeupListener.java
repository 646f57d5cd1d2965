// Stand-in for the engine SDK (DUILite): signal processing and wakeup events.
package com.quavador.export.listeners;

import com.quavador.AIError;
import com.quavador.AIResult;

public interface AILocalSignalAndWakeupListener {
    default void onInit(int status) {
    }

    default void onWakeup(String result) {
    }

    default void onWakeup(double confidence, String word) {
    }

    default void onResultDataReceived(byte[] buffer, int size, int channels) {
    }

    default void onRawDataReceived(byte[] buffer, int size) {
    }

    default void onReadyForSpeech() {
    }

    default void onDoaResult(int doa) {
    }

    default void onError(AIError error) {
    }

    default void onNearInformation(String info) {
    }

    default void onVprintCutDataReceived(int begin, byte[] buffer, int size) {
    }

    default void onAgcDataReceived(byte[] buffer, int size) {
    }
}
