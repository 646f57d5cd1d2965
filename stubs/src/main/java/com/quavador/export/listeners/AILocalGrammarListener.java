// Stand-in for the engine SDK (DUILite): grammar build events.
package com.quavador.export.listeners;

import com.quavador.AIError;
import com.quavador.AIResult;

public interface AILocalGrammarListener {
    default void onBuildCompleted(String path) {
    }

    default void onError(AIError error) {
    }

    default void onInit(int status) {
    }
}
