/*
 * Runnable that forwards ASR feedback, together with the request and its context, to the dialog
 * engine of the session's controller. The feedback is dropped when that engine's state is "idle"
 * at run time, and any exception is posted instead of thrown.
 */
package com.quavador.gram;

import android.text.TextUtils;

import com.quavador.dui.manager.AIJavaException;

import org.json.JSONObject;

public class CheckedDispatchTask implements Runnable {

    public final AsrOutputCallback session;
    public final JSONObject requestContext;
    public final JSONObject request;
    public final JSONObject input;

    public CheckedDispatchTask(AsrOutputCallback session, JSONObject input, JSONObject request, JSONObject requestContext) {
        this.session = session;
        this.requestContext = requestContext;
        this.request = request;
        this.input = input;
    }

    @Override
    public void run() {
        try {
            // The state is read when the task runs, not when it is created, so a dialog that went
            // idle in between receives nothing.
            if (!TextUtils.equals("idle", LocalDmEngine.getLdmState(session.controller))) {
                LocalDmEngine.callHandleAsrFeedback(session.controller, input, request, requestContext);
            }
        } catch (Exception throwable) {
            AIJavaException.postException(throwable);
        }
    }
}
