/*
 * Builds the cloud TTS config request URL from device identity and auth parameters, then fires an
 * asynchronous HTTP call whose result goes to a SyncCallback wrapping the caller's
 * TtsNode.SyncConfigCallback. Each new sync cancels the call still held in the call field.
 * retryCount caps attempts at MAX_RETRY, and the static incrementRetryCount and setCall give
 * outside code access to those two fields. The base address is the built-in default unless
 * PlayerConfig supplies CINFO_ADDR.
 */
package com.quavador.tts;

import android.text.TextUtils;

import com.quavador.audio2.WakeupArrayBuilder;
import com.quavador.auth2.AuthProxy;
import com.quavador.bus2.BusLog;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BusClient;
import com.quavador.http.HttpClient;
import com.quavador.local.LocalKeysUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

public class ConfigSyncManager {

    public static final String TAG               = "Sync_Info";
    public static final int MAX_RETRY = 3;
    public String cinfoUrl;
    public static final String KERNEL_READY_EVENT = "FROM_KERNEL_READY";
    public Call call;
    public int    retryCount = 0;
    public BusClient busClient;

    public ConfigSyncManager(BusClient busClient) {
        this.busClient = busClient;
        cinfoUrl = "https://cinfo.example/cinfo/v1/context";
        String url = PlayerConfig.getInstance().getProperty("CINFO_ADDR");
        if (!TextUtils.isEmpty(url)) {
            cinfoUrl = url;
        }
    }

    /**
     * Post-increment: it returns the count before adding one, so with retryCount 2 it returns 2
     * and leaves 3.
     */
    public static int incrementRetryCount(ConfigSyncManager manager) {
        return manager.retryCount++;
    }

    public static Call setCall(ConfigSyncManager manager, Call call) {
        manager.call = call;
        return call;
    }

    /**
     * Returns "" when no device name is known, which syncTtsConfig treats as a skipped request.
     * Otherwise the path is cinfoUrl, a separator and type. The ordered parameters productId,
     * deviceName, aliasKey and an optional userId go through appendParams, and authParams are
     * appended after "&".
     */
    private String buildUrl(String type) {
        String deviceName = AuthProxy.getInstance().getDeviceName();
        if (TextUtils.isEmpty(deviceName)) {
            return "";
        }
        String productId = AuthProxy.getInstance().getProductId();
        String authParams = AuthProxy.getInstance().getAuthParams();
        String aliasKey = PlayerConfig.getInstance().getProperty("ALIAS_KEY");

        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("productId", productId);
        extra.put("deviceName", deviceName);
        extra.put("aliasKey", aliasKey);
        String userId = LocalKeysUtil.getInstance().getString("/local_keys/quavador_user_id");
        if (!TextUtils.isEmpty(userId)) {
            extra.put("userId", userId);
        }
        String url = cinfoUrl + File.separator + type;
        url = WakeupArrayBuilder.appendParams(url, extra);
        return url + "&" + authParams;
    }

    /**
     * 用于同步服务器的配置信息
     */
    public void syncTtsConfig(String ttsConfJson, final TtsNode.SyncConfigCallback syncConfigCallback) {

        if (syncConfigCallback == null) {
            BusLog.errorRaw(TAG, "throw syncTtsConfig with nil syncConfigCallback");
            return;
        }

        // -- 取消上次查询
        if (call != null) {
            call.cancel();
        }

        // -- 重试次数达到上限, 需要放弃
        if (retryCount >= MAX_RETRY) {
            BusLog.errorRaw(TAG, "throw syncTtsConfig mRetryC = " + retryCount);
            // Resetting here makes the call after a give-up start again from zero attempts.
            retryCount = 0;
            return;
        }


        String type = "cloudtts";
        String url = buildUrl(type);

        Map<String, Object> extra = new HashMap<>();
        // Each request gets a new random requestId in the extra map passed to getCall.
        extra.put("requestId", "" + UUID.randomUUID());

        BusLog.debugArgs(TAG, "url", url);
        if (TextUtils.isEmpty(url)) {
            BusLog.debug(TAG, "wrong url " + url);
        } else {
            call = HttpClient.getInstance().getCall(url, extra, new SyncCallback(this,syncConfigCallback, ttsConfJson));
        }
    }
}
