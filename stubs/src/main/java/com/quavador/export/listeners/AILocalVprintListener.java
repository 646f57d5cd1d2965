// Stand-in for the engine SDK (DUILite): voiceprint events.
package com.quavador.export.listeners;

import com.quavador.AIError;
import com.quavador.AIResult;

public interface AILocalVprintListener {
    default void onError(AIError error) {
    }

    default void onInit(int status) {
    }

    default void onResults(AIResult result) {
    }
}
