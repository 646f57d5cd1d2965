// Stand-in for the engine SDK (DUILite): voice activity events.
package com.quavador.export.listeners;

import com.quavador.AIError;
import com.quavador.AIResult;

public interface AILocalVadListener {
    default void onBufferReceived(byte[] buffer) {
    }

    default void onError(AIError error) {
    }

    default void onInit(int status) {
    }

    default void onRmsChanged(float rmsdB) {
    }

    default void onVadEnd() {
    }

    default void onVadStart() {
    }
}
