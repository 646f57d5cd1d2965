package com.quavador.analysis;

import android.content.Context;

import java.util.Map;

/**
 * Settings of one analysis uploader: where and as whom it uploads, and how many logs it keeps.
 */
public class AnalysisParam {
    public Context context;
    public String uploadUrl;
    public int logID;
    public String project;
    public String callerType;
    public String productId;
    public String deviceId;
    public String sdkVersion;
    public boolean logcatDebugable;
    public String logfilePath;
    public boolean uploadImmediately;
    public int maxCacheNum;
    public Map<String, Object> map;

    public static class Builder {
        private final AnalysisParam param = new AnalysisParam();

        public Builder setContext(Context context) {
            param.context = context;
            return this;
        }

        public Builder setUploadUrl(String uploadUrl) {
            param.uploadUrl = uploadUrl;
            return this;
        }

        public Builder setLogID(int logID) {
            param.logID = logID;
            return this;
        }

        public Builder setProject(String project) {
            param.project = project;
            return this;
        }

        public Builder setCallerType(String callerType) {
            param.callerType = callerType;
            return this;
        }

        public Builder setProductId(String productId) {
            param.productId = productId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            param.deviceId = deviceId;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            param.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setLogcatDebugable(boolean logcatDebugable) {
            param.logcatDebugable = logcatDebugable;
            return this;
        }

        public Builder setLogfilePath(String logfilePath) {
            param.logfilePath = logfilePath;
            return this;
        }

        public Builder setUploadImmediately(boolean uploadImmediately) {
            param.uploadImmediately = uploadImmediately;
            return this;
        }

        public Builder setMaxCacheNum(int maxCacheNum) {
            param.maxCacheNum = maxCacheNum;
            return this;
        }

        public Builder setMap(Map<String, Object> map) {
            param.map = map;
            return this;
        }

        public AnalysisParam create() {
            return param;
        }
    }
}
