/*
 * Runs one repeating task on its own thread until it is stopped.
 */
package com.quavador.dev.assistant.common;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 单线程定时任务：立即执行一次，之后每隔 period 执行，直到 shutdown
 */
public class SingleUserThreadScheduledUtil {
    private ScheduledExecutorService executor;

    public synchronized void start(Runnable task, long period, TimeUnit unit) {
        // Any earlier executor is stopped first, so only one schedule runs at a time.
        shutdown();
        executor = Executors.newSingleThreadScheduledExecutor();
        // The task runs at once, then every period. A slow run delays the next one rather than
        // overlapping it, and a run that throws cancels all later runs.
        executor.scheduleAtFixedRate(task, 0, period, unit);
    }

    public synchronized void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
