/*
 * Stand-in for the crash-processor (com.yadea.smartmoto.crashprocessor): the app's callbacks for the
 * crashes CrashProcessor catches.
 */
package com.yadea.smartmoto.crashprocessor;

public abstract class ExceptionHandler {

    /** A thread died of an uncaught exception. */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /** An exception thrown by a task on the main looper was caught and the looper kept running. */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /** The main thread crashed again within a short time: the app runs on, in safe mode. */
    protected abstract void onEnterSafeMode();

    /** An exception was caught while an activity was being started or drawn: its screen may be blank. */
    protected abstract void onMayBeBlackScreen(Throwable e);
}
