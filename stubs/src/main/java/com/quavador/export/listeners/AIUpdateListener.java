// Stand-in for the engine SDK (DUILite): the outcome of a resource update.
package com.quavador.export.listeners;

import com.quavador.AIError;
import com.quavador.AIResult;

public interface AIUpdateListener {
    default void success() {
    }

    default void failed() {
    }
}
