/*
 * Logs an uncaught exception with its thread name and full stack trace, then passes it on to
 * whichever default handler was set when this object was built.
 */
package com.quavador.dev.assistant.common;

import android.app.Application;

import com.quavador.dev.core.common.ALog;

/**
 * 未捕获异常：记录日志后交给原来的处理器
 */
public class CrashManager implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashManager";
    private final Thread.UncaughtExceptionHandler previous;

    public CrashManager(Application application) {
        // Only captures the handler that is current at this moment.
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        ALog.e(TAG, "uncaught exception in " + thread.getName() + ": " + android.util.Log.getStackTraceString(throwable));
        // The identity check keeps the call from recursing into itself. With no earlier handler,
        // the exception stops at the log.
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
