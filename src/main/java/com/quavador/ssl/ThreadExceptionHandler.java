/*
 * Uncaught-exception handler that prints the failing thread's name, followed by the throwable's
 * stack trace, to standard error.
 */
package com.quavador.ssl;

import org.java_websocket.server.WebSocketServer;

public class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler
{
    public final WebSocketServer.WebSocketWorker callback;
    public final WebSocketServer owner;
    
    public ThreadExceptionHandler(final WebSocketServer.WebSocketWorker callback, final WebSocketServer owner) {
        this.callback = callback;
        this.owner = owner;
    }
    
    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        // Uses print rather than println, so the first line of the trace follows the colon on the
        // same line.
        System.err.print("Uncaught exception in thread \"" + thread.getName() + "\":");
        ex.printStackTrace(System.err);
    }
}
