package com.quavador.upload;

public class WakeupFlushTask implements Runnable {

    public final UploadNode target;

    public WakeupFlushTask(UploadNode target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Triggers an immediate upload from the pre-wake-up audio uploader.
        UploadNode.getUploadProxy(target).startUploadByType(UploadManager.uploadTypePreWakeup);
    }
}
