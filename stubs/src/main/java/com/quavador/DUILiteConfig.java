// Stand-in for the engine SDK (DUILite): the SDK's start settings.
package com.quavador;

import java.util.HashMap;
import java.util.Map;

public class DUILiteConfig {
    public final String apiKey;
    public final String productId;
    public final String productKey;
    public final String productSecret;
    public final Map<String, Object> extra = new HashMap<>();
    public String authServer;
    public int authTimeout;
    public int audioRecorderType;

    public DUILiteConfig(String apiKey, String productId, String productKey, String productSecret) {
        this.apiKey = apiKey;
        this.productId = productId;
        this.productKey = productKey;
        this.productSecret = productSecret;
    }

    public void setAudioRecorderType(int type) {
        audioRecorderType = type;
    }

    public void setAuthServer(String authServer) {
        this.authServer = authServer;
    }

    public void setAuthTimeout(int authTimeout) {
        this.authTimeout = authTimeout;
    }

    public void setCallbackInThread(boolean inThread) {
        extra.put("callbackInThread", inThread);
    }

    public void setDeviceProfileDirPath(String path) {
        extra.put("profileDir", path);
    }

    public void setEchoConfig(AIEchoConfig echoConfig) {
        extra.put("echo", echoConfig);
    }

    public void setExtraParameter(String key, Object value) {
        extra.put(key, value);
    }

    public void setIgnoreLogin(boolean ignore) {
        extra.put("ignoreLogin", ignore);
    }

    public void setLocalSaveAudioPath(String path, boolean enable) {
        extra.put("saveAudioPath", path);
    }

    public void setOfflineProfileName(String name) {
        extra.put("offlineProfile", name);
    }

    public void setUpdateTrailProfileToOnlineProfile(boolean update) {
        extra.put("updateTrail", update);
    }
}
