/*
 * Receives the outcome of a cloud TTS config sync for a TtsNode and applies it to the node's
 * TtsProxy together with the node's current state. Results are applied only while the proxy
 * reports isConfSynced, which TtsNode.syncCloudTts sets before each request. After applying, the
 * configured PRODUCT_ID is saved under /local_keys/sync_config, the value TtsNode.handleAuthFinish
 * compares against to skip a repeat sync. Both callbacks do nothing if the node has no proxy yet.
 */
package com.quavador.tts;

import android.text.TextUtils;

import com.quavador.config.PlayerConfig;
import com.quavador.bus2.BusLog;
import com.quavador.local.LocalKeysUtil;

public class SyncConfigListener implements TtsNode.SyncConfigCallback {

    public final TtsNode node;

    public SyncConfigListener(TtsNode node) {
        this.node = node;
    }

    @Override
    public void onCallback(String event, String ttsConfJson) {
        if (!TtsNode.checkProxyReady(node, "SyncConfigCallback onCallback")) {
            return;
        }

        BusLog.debug(TtsNode.TAG, "SyncConfigCallback ttsConfJson = " + ttsConfJson
                + ", isConfSyncing = "
                + TtsNode.getTtsProxy(node).isConfSynced());

        // A kernel-ready result with a non-empty config takes its own path and skips the product
        // id save. An empty one continues into the normal sync below.
        if (TextUtils.equals(ConfigSyncManager.KERNEL_READY_EVENT,event)){
            if(!TextUtils.isEmpty(ttsConfJson)){
                TtsNode.getTtsProxy(node).syncTtsConfigByKernelReady(ttsConfJson);
                return;
            }else{
                //empty conf, use original config sync.
            }
        }

        if (TtsNode.getTtsProxy(node).isConfSynced()) {
            TtsNode.getTtsProxy(node).syncTtsConfig(ttsConfJson, TtsNode.getState(node).getState(), false);

            String productId = PlayerConfig.getInstance().getProperty("PRODUCT_ID");
            LocalKeysUtil.getInstance().setValue("/local_keys/sync_config", productId, true);
        } else {
            BusLog.warn(TtsNode.TAG, "throw tts proxy sync conf with ttsConfSyncing false");
        }
    }

    @Override
    public void onNotFound() {
        if (!TtsNode.checkProxyReady(node, "SyncConfigCallback onNotFound")) {
            return;
        }

        BusLog.debug(TtsNode.TAG, "SyncConfigCallback onNotFound"
                + ", isConfSyncing = "
                + TtsNode.getTtsProxy(node).isConfSynced());

        if (TtsNode.getTtsProxy(node).isConfSynced()) {
            // A not-found result syncs an empty config with the last argument true, while
            // onCallback passes false.
            TtsNode.getTtsProxy(node).syncTtsConfig("", TtsNode.getState(node).getState(), true);

            String productId = PlayerConfig.getInstance().getProperty("PRODUCT_ID");
            LocalKeysUtil.getInstance().setValue("/local_keys/sync_config", productId, true);
        } else {
            BusLog.warn(TtsNode.TAG, "throw tts proxy sync conf with ttsConfSyncing false, onNotFound");
        }
    }

}
