/*
 * Fallback run by the TaskWatcher timer when no matching dms.task.operation reply came in time.
 * Unless the watch is already finished, it clears watchId and processes the task as it was
 * published, so a reply arriving later is dropped.
 */
package com.quavador.dialog;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;

import org.json.JSONObject;

public class TaskWatchTimeoutTask implements Runnable {

    public final JSONObject task;
    public final DialogProcessor.TaskWatcher watcher;

    public TaskWatchTimeoutTask(DialogProcessor.TaskWatcher watcher, JSONObject task) {
        this.watcher = watcher;
        this.task = task;
    }

    @Override
    public void run() {
        // watchId已清空说明操作结果已经处理过
        if (TextUtils.isEmpty(watcher.watchId)) {
            BusLog.warn(watcher.owner.logTag, "already parse task, ignore in watch timer, return...");
            return;
        }
        BusLog.info(watcher.owner.logTag, "no task operation, use default task...");
        watcher.watchId = null;
        watcher.owner.processDmTask(task);
    }
}
