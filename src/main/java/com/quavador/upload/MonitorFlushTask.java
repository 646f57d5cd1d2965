package com.quavador.upload;

public class MonitorFlushTask implements Runnable {

    public final UploadNode target;

    public MonitorFlushTask(UploadNode target) {
        this.target = target;
    }

    @Override
    public void run() {
        // Triggers an immediate upload from the monitor.
        UploadNode.getUploadProxy(target).startUploadByType(UploadManager.uploadTypeAll);
    }
}
