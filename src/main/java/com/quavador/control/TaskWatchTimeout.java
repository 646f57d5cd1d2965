/*
 * Fallback armed by TaskWatcher.watchTaskCallback. If no accepted reply has cleared the watcher's
 * watchId by the time it runs, it parses the published task, watchId included, as the default.
 */
package com.quavador.control;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;

import org.json.JSONObject;

public class TaskWatchTimeout implements Runnable {
	public final DialogProcessor.TaskWatcher watcher;
	public final JSONObject payload;

	public TaskWatchTimeout(DialogProcessor.TaskWatcher watcher, JSONObject payload) {
		this.watcher = watcher;
		this.payload = payload;
	}

	@Override
	public void run() {
		if (TextUtils.isEmpty(this.watcher.watchId)) {
			BusLog.warn(this.watcher.processor.tag, "already parse task, ignore in watch timer, return...");
		} else {
			BusLog.info(this.watcher.processor.tag, "no task operation, use default task...");

			// Nulling watchId first makes any reply that arrives later fail the watchId check.
			this.watcher.watchId = null;

			this.watcher.processor.parseDmTask(this.payload);
		}
	}
}
