/*
 * Abstract settings holder for a cloud engine. It keeps retry, error, enable, debug, engine-type
 * and app-key values in public fields with plain accessors, and leaves the server URL, session id,
 * product id, API key and validity check to subclasses. The app key falls back to a process-wide
 * value when the instance has none. Cloning copies the object field by field for subclasses.
 */
package com.quavador.config4;

import android.text.TextUtils;

import com.quavador.diagnostic.GlobalConfig2;

import org.json.JSONObject;

public abstract class CloudParams extends AsrConfig implements Cloneable {

    public int retryCount = 3;// 重试次数，默认3次
    public int errorCount = 0;
    public int errorCode = 0;


    public boolean enabled = true;
    public String appKey = "";// 应用的key配置
    public boolean debugMode = false;
    public String engineType = "cloud";    // 引擎类型

    /**
     * Every instance starts with the inherited feature flag switched off, so a subclass or caller
     * has to turn it on.
     */
    public CloudParams() {
        setFeatureEnabled(false);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getErrorCount() {
        return errorCount;
    }

    /**
     * Resolution order is this instance's key, then the static GlobalConfig2.appKey, then an empty
     * string, so the result is never null. TextUtils.isEmpty treats both null and "" as missing:
     * with appKey null and a global value "k1", the method returns "k1".
     */
    public String getAppKey() {
        if (!TextUtils.isEmpty(appKey)) {
            return appKey;
        } else if (!TextUtils.isEmpty(GlobalConfig2.appKey)) {
            return GlobalConfig2.appKey;
        } else {
            return "";
        }
    }

    public abstract String getServerUrl2();

    public abstract void setSessionId2(String sessionId);

    /**
     * The base version returns null, so JSON is only available from a subclass override.
     */
    public JSONObject toJson2() {
        return null;
    }

    public abstract boolean isValid();

    public int getRetryCount() {
        return retryCount;
    }

    public abstract String getProductId2();

    public String getEngineType() {
        return engineType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public abstract String getApiKey();

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

}
