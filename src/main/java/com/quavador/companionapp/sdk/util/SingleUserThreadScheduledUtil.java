/*
 * Runs at most one pending delayed job per instance on its own single thread. start() cancels the
 * previous job and creates the executor again if it was shut down. All instances are tracked
 * weakly, so shutdownAll() can stop every live thread without keeping unused instances alive.
 */
package com.quavador.companionapp.sdk.util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A single-thread scheduler for one delayed job at a time: start() replaces the pending job,
 * cancel() drops it, shutdown() ends the thread; shutdownAll() ends every instance's thread.
 */
public class SingleUserThreadScheduledUtil {
    /**
     * The weak keys let an instance be garbage collected once nothing else references it. The
     * synchronized wrapper guards adds made from any thread.
     */
    private static final Set<SingleUserThreadScheduledUtil> INSTANCES =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<SingleUserThreadScheduledUtil, Boolean>()));
    private ScheduledExecutorService mExecutor;
    private ScheduledFuture<?> mFuture;

    public SingleUserThreadScheduledUtil() {
        INSTANCES.add(this);
    }

    /**
     * cancel(false) lets a job that is already running finish; only a job still waiting is
     * dropped. The executor is built lazily, so start() after shutdown() works again.
     */
    public synchronized void start(Runnable runnable, long delay, TimeUnit unit) {
        cancel();
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        mFuture = mExecutor.schedule(runnable, delay, unit);
    }

    public synchronized void cancel() {
        if (mFuture != null) {
            mFuture.cancel(false);
            mFuture = null;
        }
    }

    public synchronized void shutdown() {
        cancel();
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    public static void shutdownAll() {
        synchronized (INSTANCES) {
            // Iterating a synchronizedSet requires holding its lock, otherwise a concurrent add
            // could break the loop.
            for (SingleUserThreadScheduledUtil util : INSTANCES) {
                util.shutdown();
            }
        }
    }
}
