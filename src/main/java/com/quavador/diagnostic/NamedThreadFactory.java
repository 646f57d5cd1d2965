package com.quavador.diagnostic;

import com.quavador.util.StringUtils;

import java.util.concurrent.ThreadFactory;

/**
 * Create the named thread for thread pool.
 */
public class NamedThreadFactory implements ThreadFactory {
    // Name given to every created thread.
    public String threadName;
    // Set thread priority.
    public int priority = Thread.NORM_PRIORITY;
    // Thread factory name
    public static final String factoryName = "AIThreadFactory";

    /**
     * Create a ThreadFactory, to generate the thread for pool.
     * Globally, all thread's name has "lite-t-{threadName}" prefix.
     *
     * @param threadName The function module which belong to. This tag is thread name suffix.
     * @param priority   Set thread priority.
     */
    public NamedThreadFactory(String threadName, int priority) {
        // Every thread this factory creates shares this one name, made by prefixing "lite-t-" to
        // the given tag.
        this.threadName = StringUtils.join("lite-t-", threadName);
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, threadName);
        // Daemon status is only re-applied when the new thread already inherited it from its
        // creator; non-daemon threads stay non-daemon.
        if (thread.isDaemon()) {
            thread.setDaemon(true);
        }
        // The priority is set only when it differs from what the thread inherited.
        if (thread.getPriority() != priority) {
            thread.setPriority(priority);
        }
        return thread;
    }
}
