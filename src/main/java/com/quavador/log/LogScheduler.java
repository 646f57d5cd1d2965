/*
 * Runs a repeating salvage-and-upload check for logs on a dedicated HandlerThread. The constructor
 * starts the thread and posts the first check after initDelayMs. Each check asks the LogSalvager
 * for a task, hands it to the Uploader, and reposts itself after intervalMs until stop removes the
 * pending message and quits the thread.
 */
package com.quavador.log;

import ai.dui.sdk.log.Log;
import ai.dui.sdk.log.SalvageTask;
import ai.dui.sdk.log.Uploader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

/**
 * 使用Handler定时检查日志
 */
public class LogScheduler implements Schedulable {

    public final HandlerThread thread = new HandlerThread("log-schedule", Process.THREAD_PRIORITY_URGENT_DISPLAY);

    public final int intervalMs;
    public final LogSalvager salvager;
    public final Uploader uploader;
    public final Handler handler;

    public LogScheduler(Uploader uploader, LogSalvager salvager, int intervalMs, int initDelayMs) {
        // The thread must be started before getLooper below, because HandlerThread only provides a
        // looper once it is running.
        this.thread.start();
        this.intervalMs = intervalMs;
        this.salvager = salvager;
        this.uploader = uploader;
        this.handler = new ScheduleHandler(thread.getLooper());
        this.handler.sendEmptyMessageDelayed(ScheduleHandler.MSG_CHECK, initDelayMs);
    }

    /**
     * A null task means there is nothing to send. Any exception is logged rather than thrown, so
     * the handler still reposts and the next check runs.
     */
    private void upload() {
        try {
            SalvageTask task = salvager.autoSalvage();
            if (null == task) {
                return;
            }
            uploader.upload(task);
            Log.i("ALOG", "handler schedule upload success");
        } catch (Exception e) {
            Log.e("ALOG", "handler schedule check or upload failure", e);
        }
    }

    @Override
    public void stop() {
        this.handler.removeMessages(ScheduleHandler.MSG_CHECK);
        this.thread.quit();
    }

    private class ScheduleHandler extends Handler {

        public static final int MSG_CHECK = 1;

        public ScheduleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CHECK) {
                LogScheduler.this.upload();
                // The next check is scheduled after upload returns, so the gap between checks is
                // intervalMs plus the time the upload took.
                this.sendEmptyMessageDelayed(MSG_CHECK, intervalMs);
            }
        }
    }

}
