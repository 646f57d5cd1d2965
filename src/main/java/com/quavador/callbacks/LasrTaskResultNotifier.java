/*
 * Runnable that forwards a task id, result string and AIError, unchanged, to the listener behind
 * an AICloudLASREngine.ListenerProxy. The listener is fetched when run executes, once for the null
 * check and once for the call, and nothing is delivered if it is absent.
 */
package com.quavador.callbacks;

import com.quavador.AIError;
import com.quavador.export.engines2.AICloudLASREngine;

public class LasrTaskResultNotifier implements Runnable {

    public final AICloudLASREngine.ListenerProxy listener;
    public final String taskId;
    public final String result;
    public final AIError error;

    public LasrTaskResultNotifier(AICloudLASREngine.ListenerProxy listener, String taskId, String result, AIError error) {
        this.listener = listener;
        this.taskId = taskId;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        if (AICloudLASREngine.ListenerProxy.getListener(listener) != null) {
            AICloudLASREngine.ListenerProxy.getListener(listener).onTaskResult(taskId, result, error);
        }
    }
}
