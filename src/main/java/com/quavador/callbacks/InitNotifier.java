/*
 * Runnable that passes a stored init code to the holder's AILocalSevcListener through onInit when
 * it runs, and skips the call if no listener is set.
 */
package com.quavador.callbacks;

import com.quavador.export.engines2.AILocalSevcEngine;
import com.quavador.export.listeners.AILocalSevcListener;

public class InitNotifier implements Runnable {

    public final AILocalSevcEngine.ListenerHolder listenerHolder;
    public final int initCode;

    public InitNotifier(AILocalSevcEngine.ListenerHolder listenerHolder, int initCode) {
        this.listenerHolder = listenerHolder;
        this.initCode = initCode;
    }

    @Override
    public void run() {
        // The field is read at run time rather than in the constructor, so a listener set after
        // this task was created is still used.
        AILocalSevcListener listener = listenerHolder.listener;
        if (listener != null) {
            listener.onInit(initCode);
        }
    }
}
