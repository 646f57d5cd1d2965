/*
 * Callback that reports how far a transfer has gone against its total.
 */
package com.quavador.progress;

public interface ProgressListener {
    void onProgress(long progress,long sum);
}
