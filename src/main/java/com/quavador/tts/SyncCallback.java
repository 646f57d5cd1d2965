/*
 * Handles the reply to a TTS config sync request: success clears the manager's in-flight call and
 * gives the listener the original text with the decoded response, while failure either reports
 * not-found or asks the manager to sync again.
 */
package com.quavador.tts;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.http.NoOpCallback;

public class SyncCallback extends NoOpCallback {
    public final ConfigSyncManager service;
    public final TtsNode.SyncConfigCallback listener;
    public final String text;

    public SyncCallback(ConfigSyncManager service, TtsNode.SyncConfigCallback listener, String text) {
        this.service = service;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void onData(byte[] buffer, int size) {
        ConfigSyncManager.setCall(service, null);
        listener.onCallback(text, new String(buffer));
    }

    @Override
    public void onError(int errorId, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            BusLog.debug("Sync_Info", "" + errorId + "  ::  " + errorMsg);
            if (errorId == 404 && !TextUtils.isEmpty(errorMsg) && errorMsg.contains("empty result")) {
                listener.onNotFound();
                return;
            }
        }

        ConfigSyncManager.incrementRetryCount(service);
        ConfigSyncManager.setCall(service, null);
        service.syncTtsConfig(text, listener);
    }
}
