/*
 * Fallback run by the WkupWatcher timer when no matching wakeup reply came in time. If watchId is
 * still set, it clears it and passes the published task, which carries its watchId and
 * dialog_state, to onVoiceEvent as a string.
 */
package com.quavador.dialog;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;

import org.json.JSONObject;

public class WkupWatchTimeoutTask implements Runnable {
    public final JSONObject task;
    public final DialogProcessor.WkupWatcher watcher;

    public WkupWatchTimeoutTask(DialogProcessor.WkupWatcher watcher, JSONObject task) {
        this.watcher = watcher;
        this.task = task;
    }

    @Override
    public void run() {
        // watchId已清空说明操作结果已经处理过
        if (TextUtils.isEmpty(watcher.watchId)) {
            BusLog.warn(watcher.owner.logTag, "already parse wkupret, ignore in watch timer, return...");
            return;
        }
        BusLog.info(watcher.owner.logTag, "no wkupret operation, use default wkupret...");
        watcher.watchId = null;
        watcher.owner.onVoiceEvent(task.toString());
    }
}
