/*
 * Runnable that calls onRecordStop on the listener behind an AICloudVprintEngine.ListenerProxy.
 * The listener is read when run executes, and nothing happens if it is absent.
 */
package com.quavador.callbacks;

import com.quavador.export.engines2.AICloudVprintEngine;

public class VprintRecordStopNotifier implements Runnable {

    public final AICloudVprintEngine.ListenerProxy listener;

    public VprintRecordStopNotifier(AICloudVprintEngine.ListenerProxy listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (AICloudVprintEngine.ListenerProxy.getListener(listener) != null) {
            AICloudVprintEngine.ListenerProxy.getListener(listener).onRecordStop();
        }
    }
}
