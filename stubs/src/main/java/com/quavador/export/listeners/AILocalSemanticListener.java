// Stand-in for the engine SDK (DUILite): results of a local semantic engine's vocabulary updates.
package com.quavador.export.listeners;

import com.quavador.AIError;
import com.quavador.AIResult;

public interface AILocalSemanticListener {
    void onError(String key, AIError error);

    void onInit(int status);

    void onResults(String key, AIResult results);
}
