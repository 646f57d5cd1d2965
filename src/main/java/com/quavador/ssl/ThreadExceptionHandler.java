package com.quavador.ssl;

/**
 * Handler that only prints the failing thread's name and stack trace to standard error.
 */
public class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler
{
    public final SocketServer.Worker callback;
    public final SocketServer owner;
    
    public ThreadExceptionHandler(final SocketServer.Worker callback, final SocketServer owner) {
        this.callback = callback;
        this.owner = owner;
    }
    
    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        // The thread name is printed first so the trace that follows can be matched to its thread.
        System.err.print("Uncaught exception in thread \"" + thread.getName() + "\":");
        ex.printStackTrace(System.err);
    }
}
