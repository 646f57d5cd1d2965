/*
 * Runnable that forwards a task-create outcome to the listener behind an
 * AICloudLASREngine.ListenerProxy. The task id, task info and AIError are passed through
 * unchanged. The listener is read at run time, not at construction, and nothing happens if it is
 * absent.
 */
package com.quavador.callbacks;

import com.quavador.AIError;
import com.quavador.export.engines2.AICloudLASREngine;

public class LasrTaskCreateNotifier implements Runnable {

    public final AICloudLASREngine.ListenerProxy listener;
    public final String taskId;
    public final String taskInfo;
    public final AIError error;

    public LasrTaskCreateNotifier(AICloudLASREngine.ListenerProxy listener, String taskId, String taskInfo, AIError error) {
        this.listener = listener;
        this.taskId = taskId;
        this.taskInfo = taskInfo;
        this.error = error;
    }

    @Override
    public void run() {
        if (AICloudLASREngine.ListenerProxy.getListener(listener) != null) {
            AICloudLASREngine.ListenerProxy.getListener(listener).onTaskCreate(taskId, taskInfo, error);
        }
    }
}
