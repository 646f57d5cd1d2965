/*
 * Runnable that, when run, gets the upload proxy for its target node and starts the upload of type
 * uploadTypeWakeup (1).
 */
package com.quavador.upload;

public class AudioFlushTask implements Runnable {

    public final UploadNode target;

    public AudioFlushTask(UploadNode target) {
        this.target = target;
    }

    @Override
    public void run() {
        UploadNode.getUploadProxy(target).startUploadByType(UploadManager.uploadTypeWakeup);
    }
}
