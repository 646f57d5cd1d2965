/*
 * Runnable that passes a result object to the dialog engine's ASR error handler for the session's
 * controller, posting any exception instead of throwing it.
 */
package com.quavador.gram;

import com.quavador.dui.manager.AIJavaException;

import org.json.JSONObject;

public class DeliverResultTask implements Runnable {
    public final AsrOutputCallback session;
    public final JSONObject result;

    public DeliverResultTask(AsrOutputCallback session, JSONObject result) {
        this.session = session;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            LocalDmEngine.callHandleAsrError(session.controller, result);
        } catch (Exception throwable) {
            AIJavaException.postException(throwable);
        }
    }
}
