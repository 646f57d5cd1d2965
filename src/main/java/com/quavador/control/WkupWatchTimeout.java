/*
 * Fallback armed by WkupWatcher.watchWkupCallback. If the watcher's watchId is still set when it
 * runs, it clears it and passes the published wakeup object, with its watchId and dialog_state, to
 * onDialogEvent as a string.
 */
package com.quavador.control;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;

import org.json.JSONObject;

public class WkupWatchTimeout implements Runnable {
	public final DialogProcessor.WkupWatcher watcher;
	public final JSONObject payload;

	public WkupWatchTimeout(DialogProcessor.WkupWatcher watcher, JSONObject payload) {
		this.watcher = watcher;
		this.payload = payload;
	}

	@Override
	public void run() {
		if (TextUtils.isEmpty(this.watcher.watchId)) {
			BusLog.warn(this.watcher.processor.tag, "already parse wkupret, ignore in watch timer, return...");
		} else {
			BusLog.info(this.watcher.processor.tag, "no wkupret operation, use default wkupret...");

			this.watcher.watchId = null;

			this.watcher.processor.onDialogEvent(this.payload.toString());
		}
	}
}
