/*
 * Passes each progress callback to the listener HttpClientHolder holds at that moment.
 */
package com.quavador.net;

import com.quavador.progress.ProgressListener;

/**
 * 把进度转发给 HttpClientHolder 中当前设置的监听器
 */
public final class ForwardingProgressListener implements ProgressListener {

    @Override
    public void onProgress(long progress, long all) {
        ProgressListener l = HttpClientHolder.getListener();

        // With no listener set, the progress is dropped.
        if (l != null) {
            l.onProgress(progress, all);
        }
    }
}
