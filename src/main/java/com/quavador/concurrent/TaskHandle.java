package com.quavador.concurrent;

/**
 * A started background task that can be cancelled and polled.
 */
public interface TaskHandle {

    boolean cancel(boolean mayInterruptIfRunning);

    boolean isCancelled();

    boolean isDone();
}
