/*
 * Runnable that reports an upload's file name and progress value to the listener behind an
 * AICloudLASREngine.ListenerProxy. The listener is read when run executes, and the call is skipped
 * if there is none.
 */
package com.quavador.callbacks;

import com.quavador.export.engines2.AICloudLASREngine;

public class LasrUploadProgressNotifier implements Runnable {

    public final AICloudLASREngine.ListenerProxy listener;
    public final String fileName;
    public final int progress;

    public LasrUploadProgressNotifier(AICloudLASREngine.ListenerProxy listener, String fileName, int progress) {
        this.listener = listener;
        this.fileName = fileName;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (AICloudLASREngine.ListenerProxy.getListener(listener) != null) {
            AICloudLASREngine.ListenerProxy.getListener(listener).onUploadFileProcess(fileName, progress);
        }
    }
}
