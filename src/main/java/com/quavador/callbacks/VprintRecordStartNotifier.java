/*
 * Runnable that calls onRecordStart on the listener behind an AICloudVprintEngine.ListenerProxy.
 * The listener is looked up when run executes, and the call is skipped if there is none.
 */
package com.quavador.callbacks;

import com.quavador.export.engines2.AICloudVprintEngine;

public class VprintRecordStartNotifier implements Runnable {

    public final AICloudVprintEngine.ListenerProxy listener;

    public VprintRecordStartNotifier(AICloudVprintEngine.ListenerProxy listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (AICloudVprintEngine.ListenerProxy.getListener(listener) != null) {
            AICloudVprintEngine.ListenerProxy.getListener(listener).onRecordStart();
        }
    }
}
