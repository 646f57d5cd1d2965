/*
 * Runnable that drains the node's buffered wakeup audio into one byte array, clears the queue, and
 * resets the recording and uploading flags. It then uploads that audio with the node's last wakeup
 * result. A second upload with the false flag happens only when the word manager's hwType is 0 and
 * ogg upload is disabled in the config.
 */
package com.quavador.wakeup3;

import com.quavador.bus2.BusLog;
import com.quavador.json.ByteArrayUtils;

public class OggUploadTask implements Runnable {

	public final IncrementWakeupNode wakeup;

	public OggUploadTask(IncrementWakeupNode wakeup) {
		this.wakeup = wakeup;
	}

	@Override
	public void run() {
		// The queued byte count is read before the snapshot and passed with it, so it sizes the
		// concatenated array.
		int size = IncrementWakeupNode.getAudioQueue(wakeup).queuedBytes;
		byte[] audio = ByteArrayUtils.concatRangeAlt(IncrementWakeupNode.WakeupAudioQueue.snapshot(IncrementWakeupNode.getAudioQueue(wakeup)), size, 0, size - 1);
		// The queue and flags are reset before any upload, so new audio can be buffered while the
		// upload runs.
		IncrementWakeupNode.WakeupAudioQueue.clearQueue(IncrementWakeupNode.getAudioQueue(wakeup), 0);
		IncrementWakeupNode.getConfig(wakeup).setRecording(false);
		IncrementWakeupNode.getConfig(wakeup).setUploading(false);
		IncrementWakeupNode.uploadRecord(wakeup, IncrementWakeupNode.getLastResult(wakeup), audio, true);
		if (IncrementWakeupNode.getWordManager(wakeup).hwType == 0 && !IncrementWakeupNode.getConfig(wakeup).isOggUploadEnabled()) {
			BusLog.debug(IncrementWakeupNode.TAG, "upload mic wkp ogg data");
			IncrementWakeupNode.uploadRecord(wakeup, IncrementWakeupNode.getLastResult(wakeup), audio, false);
		}
	}
}
