/*
 * Engine callback that turns each core wakeup into a dispatched WakeupResult. It drops a repeat
 * that has the same status as the last accepted wakeup and comes within the config's
 * wakeupSpaceTime ms. It then looks up the word's result, copies the status, and skips status 2
 * when hwType is 0. Finally it records the result as last and dispatches it. The remaining
 * callbacks do nothing.
 */
package com.quavador.wakeup3;

import com.quavador.bus2.BusLog;
import com.quavador.dds.libwakeup.bean.CoreWakeupResult;
import com.quavador.dds.libwakeup.bean.WakeupResult;
import com.quavador.text.StringUtils;

public class WakeupListener implements com.quavador.engine.WakeupListener {

	public final IncrementWakeupNode wakeup;

	public WakeupListener(IncrementWakeupNode wakeup) {
		this.wakeup = wakeup;
	}

	@Override
	public void onWakeup(CoreWakeupResult cwResult) {
		BusLog.debug(IncrementWakeupNode.TAG, StringUtils.newBuilder("result ").append(cwResult.toString()).toString());
		long now = System.currentTimeMillis();
		// Example: last accepted at 1000 ms, now 1300 ms, space 500 ms gives l = 300, so a
		// same-status wakeup is ignored and the stored time is not moved; a different status
		// always passes.
		long l = now - IncrementWakeupNode.getConfig(wakeup).getLastWakeupTime();
		// ignore a repeated wakeup with the same status inside the ignore interval
		if (cwResult.getStatus() == IncrementWakeupNode.getConfig(wakeup).getLastWakeupStatus() &&
				l < (IncrementWakeupNode.getConfig(wakeup).getWakeupSpaceTime())) {
			BusLog.warn(IncrementWakeupNode.TAG, StringUtils.newBuilder("many wakeup in ").append(IncrementWakeupNode.getConfig(wakeup).getWakeupSpaceTime()).append(" ms, ignore this time").toString());
			return;
		}
		// Time and status are stored before the word lookup, so a wakeup with an unknown word, or
		// a skipped status 2, still restarts the window.
		IncrementWakeupNode.getConfig(wakeup).setLastWakeupTime(now);
		IncrementWakeupNode.getConfig(wakeup).setLastWakeupStatus(cwResult.getStatus());

		WakeupResult wakeupResult = IncrementWakeupNode.getWordManager(wakeup).getWakeupResult(cwResult.getWakeupWord());
		if (wakeupResult == null) {
			BusLog.warn(IncrementWakeupNode.TAG, "wakeupResult is null, return...");
			return;
		}

		wakeupResult.setStatus(cwResult.getStatus());
		if (IncrementWakeupNode.getWordManager(wakeup).hwType == 0 && wakeupResult.getStatus() == 2) {
			BusLog.debug(IncrementWakeupNode.TAG, "vprint second wkp, ignore");
			return;
		}

		// The last result is stored before dispatch, and OggUploadTask later reads it for its
		// uploads.
		IncrementWakeupNode.setLastResult(wakeup, wakeupResult);
		IncrementWakeupNode.dispatchWakeup(wakeup, wakeupResult, null);
	}

	@Override
	public void onNearInformation(String nearinfo) {

	}

	@Override
	public void onPcmReceived(byte[] bytes, int size) {

	}

	@Override
	public void onAudio(byte[] bytes, int start, int len) {

	}

	@Override
	public void onVoip(byte[] bytes) {

	}

	@Override
	public void onWordSelected(String s) {

	}

	@Override
	public void onVprintData(int audioSteamType, byte[] data, int size) {

	}
}
