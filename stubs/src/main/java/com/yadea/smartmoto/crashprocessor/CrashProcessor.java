/*
 * Stand-in for the crash-processor (com.yadea.smartmoto.crashprocessor): installs a default
 * uncaught-exception handler. A worker thread's crash is reported and the app runs on; a crash of
 * the main thread is reported (as a possible blank screen when it struck while an activity was being
 * launched or drawn) and then goes on to the handler that was there before, which ends the process.
 * This stand-in keeps no main looper running after a crash, so it has no bandage or safe mode.
 */
package com.yadea.smartmoto.crashprocessor;

import android.app.Application;
import android.os.Looper;

public final class CrashProcessor {

    private CrashProcessor() {
    }

    public static void install(Application application, final ExceptionHandler handler) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handler.onUncaughtExceptionHappened(thread, throwable);
                if (thread != Looper.getMainLooper().getThread()) {
                    return;
                }
                if (inActivityLaunchOrDraw(throwable)) {
                    handler.onMayBeBlackScreen(throwable);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    private static boolean inActivityLaunchOrDraw(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            for (StackTraceElement e : t.getStackTrace()) {
                String m = e.getMethodName();
                if ("performLaunchActivity".equals(m) || "handleResumeActivity".equals(m)
                        || "performTraversals".equals(m) || "doFrame".equals(m)) {
                    return true;
                }
            }
        }
        return false;
    }
}
