/*
 * Hands out one shared fixed-size pool, built on first use and again whenever it has been shut
 * down.
 */
package com.quavador.companionapp.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One shared pool for short background jobs.
 */
public class ThreadManager {
    private static ExecutorService sThreadPool;

    public static synchronized ExecutorService getThreadPool() {
        if (sThreadPool == null || sThreadPool.isShutdown()) {
            // At least two threads, even on a single-core device. The queue is unbounded, so extra
            // jobs wait rather than being rejected.
            int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
            ThreadPoolExecutor executor = new ThreadPoolExecutor(cores, cores, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            // Core threads also end after 30 s idle, so an unused pool holds no threads.
            executor.allowCoreThreadTimeOut(true);
            sThreadPool = executor;
        }
        return sThreadPool;
    }
}
