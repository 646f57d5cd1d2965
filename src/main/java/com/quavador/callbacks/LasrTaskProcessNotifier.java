/*
 * Runnable that forwards a task's progress value and AIError, unchanged, to the listener behind an
 * AICloudLASREngine.ListenerProxy. The listener is read when run executes rather than when the
 * notifier is built, and the call is skipped if there is none.
 */
package com.quavador.callbacks;

import com.quavador.AIError;
import com.quavador.export.engines2.AICloudLASREngine;

public class LasrTaskProcessNotifier implements Runnable {

    public final AICloudLASREngine.ListenerProxy listener;
    public final String taskId;
    public final int progress;
    public final AIError error;

    public LasrTaskProcessNotifier(AICloudLASREngine.ListenerProxy listener, String taskId, int progress, AIError error) {
        this.listener = listener;
        this.taskId = taskId;
        this.progress = progress;
        this.error = error;
    }

    @Override
    public void run() {
        if (AICloudLASREngine.ListenerProxy.getListener(listener) != null) {
            AICloudLASREngine.ListenerProxy.getListener(listener).onTaskProcess(taskId, progress, error);
        }
    }
}
