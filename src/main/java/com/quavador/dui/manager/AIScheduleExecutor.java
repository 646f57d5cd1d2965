/*
 * A lazily created singleton runs delayed tasks on one daemon worker thread made on first use.
 * schedule registers each future under a new increasing id. A task drops its own entry when it
 * starts, and killTimerById drops and cancels an entry. release cancels everything and discards
 * the worker, so the next schedule builds a new one.
 */
package com.quavador.dui.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The SDK's shared worker for delayed tasks. schedule returns an id that killTimerById cancels.
 */
public class AIScheduleExecutor {

    private static volatile AIScheduleExecutor instance;

    private final AtomicLong ids = new AtomicLong();
    /**
     * Holds only pending tasks; an entry leaves when its task starts or is cancelled.
     */
    private final Map<Long, ScheduledFuture<?>> timers = new ConcurrentHashMap<>();
    private ScheduledThreadPoolExecutor executor;

    public static AIScheduleExecutor getInstance() {
        if (instance == null) {
            synchronized (AIScheduleExecutor.class) {
                if (instance == null) {
                    instance = new AIScheduleExecutor();
                }
            }
        }
        return instance;
    }

    private synchronized ScheduledThreadPoolExecutor executor() {
        if (executor == null) {
            // One thread, so tasks run one at a time in order of due time; being a daemon, it does
            // not keep the JVM alive.
            executor = new ScheduledThreadPoolExecutor(1, r -> {
                Thread thread = new Thread(r, "dds-ScheduleExecutor");
                thread.setDaemon(true);
                return thread;
            });
            // Cancelled tasks leave the queue at once instead of waiting there until due.
            executor.setRemoveOnCancelPolicy(true);
        }
        return executor;
    }

    public Long schedule(Runnable task, long delayMs) {
        return schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    public Long schedule(final Runnable task, long delay, TimeUnit unit) {
        final long id = ids.incrementAndGet();
        timers.put(id, executor().schedule(() -> {
            // Removed before running, so a killTimerById during the run finds nothing to cancel.
            timers.remove(id);
            try {
                task.run();
            } catch (Throwable e) {
                AIJavaException.printException(e);
            }
        }, Math.max(0, delay), unit));
        return id;
    }

    public void killTimerById(Long id) {
        if (id == null) {
            return;
        }
        ScheduledFuture<?> future = timers.remove(id);
        if (future != null) {
            future.cancel(false);
        }
    }

    /**
     * Cancels every pending task and stops the worker; a later schedule starts a new one.
     */
    public synchronized void release() {
        for (ScheduledFuture<?> future : timers.values()) {
            future.cancel(false);
        }
        timers.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
