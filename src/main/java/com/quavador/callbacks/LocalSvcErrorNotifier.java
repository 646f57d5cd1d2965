/*
 * Runnable that passes an AIError to the onError method of the listener held by an
 * AILocalSevcEngine.ListenerProxy. It reads the proxy's listener field directly, so the proxy
 * itself must be non-null, while a null listener just skips the call.
 */
package com.quavador.callbacks;

import com.quavador.AIError;
import com.quavador.export.engines2.AILocalSevcEngine;
import com.quavador.export.listeners.AILocalSevcListener;

public class LocalSvcErrorNotifier implements Runnable {

    public final AILocalSevcEngine.ListenerProxy listener;
    public final AIError error;

    public LocalSvcErrorNotifier(AILocalSevcEngine.ListenerProxy listener, AIError error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        AILocalSevcListener engineListener = listener.listener;
        if (engineListener != null) {
            engineListener.onError(error);
        }
    }
}
