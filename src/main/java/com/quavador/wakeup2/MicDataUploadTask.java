/*
 * Runnable that drains the wakeup node's queued microphone bytes, clears its recording and
 * uploading flags and reactivates the beamforming queue. It then sends the bytes with the last
 * result, and sends them again with the flag false when hwType is 0 and ogg upload is off.
 */
package com.quavador.wakeup2;

import com.quavador.bus2.BusLog;
import com.quavador.json.ByteArrayUtils;

public class MicDataUploadTask implements Runnable {
    public final LocalWakeupNode controller;

    public MicDataUploadTask(LocalWakeupNode controller) {
        this.controller = controller;
    }
    
    @Override
    public void run() {
        // The count is read before the clear below, so it matches the snapshot taken next.
        int length = LocalWakeupNode.getWakeupQueue(controller).queuedBytes;
        byte[] micData = ByteArrayUtils.concatRangeAlt
                (LocalWakeupNode.WakeupPcmQueue.snapshotOf(LocalWakeupNode
                        .getWakeupQueue(controller)), length, 0, length - 1);
        // Clearing only after the snapshot keeps the drained bytes in micData.
        LocalWakeupNode.WakeupPcmQueue.clearQueueOf(LocalWakeupNode.getWakeupQueue(controller), 0);
        LocalWakeupNode.getConfig(controller).setRecording(false);
        LocalWakeupNode.getConfig(controller).setUploading(false);
        LocalWakeupNode.getBeamformingQueue(controller).setActive(true);
        LocalWakeupNode.sendInputOutputOf(controller, LocalWakeupNode.getLastResult(controller), micData, true);
        if (LocalWakeupNode.getWordManager(controller).hwType == 0
                && !LocalWakeupNode.getConfig(controller).isOggUploadEnabled()) {
            BusLog.debug(LocalWakeupNode.TAG, "upload mic wkp ogg data");
            LocalWakeupNode.sendInputOutputOf(controller, LocalWakeupNode.getLastResult(controller), micData, false);
        }
    }
}
