/*
 * Holds the settings of one analysis uploader, filled through Builder's chained setters and read
 * directly by LogUploader and AnalysisMonitorImpl through package-private fields. Unset numbers
 * stay 0 and unset references stay null.
 */
package com.quavador.analysis;

import android.content.Context;

import java.util.Map;

/**
 * Settings of one analysis uploader (built with Builder).
 */
public class AnalysisParam {
    Context context;
    /**
     * Target of the JSON POST; null or empty makes each flush drop its batch with a warning.
     */
    String uploadUrl;
    /**
     * Sent as logId in every upload body.
     */
    int logID;
    String project;
    String callerType;
    String productId;
    String deviceId;
    String sdkVersion;
    boolean logcatDebugable;
    String logfilePath;
    boolean uploadImmediately;
    /**
     * Zero or less means no cap and no flush on size; above zero, older records are discarded
     * beyond it and reaching it triggers a flush.
     */
    int maxCacheNum;
    /**
     * Default fields added to each record lacking that key; the map is held by reference, so later
     * changes to it reach later records.
     */
    Map<String, Object> map;

    public static class Builder {
        /**
         * Each Builder owns one instance and create returns it itself, so setter calls after
         * create change the object already handed out.
         */
        private final AnalysisParam p = new AnalysisParam();

        public Builder setContext(Context context) {
            p.context = context;
            return this;
        }

        public Builder setUploadUrl(String uploadUrl) {
            p.uploadUrl = uploadUrl;
            return this;
        }

        public Builder setLogID(int logID) {
            p.logID = logID;
            return this;
        }

        public Builder setProject(String project) {
            p.project = project;
            return this;
        }

        public Builder setCallerType(String callerType) {
            p.callerType = callerType;
            return this;
        }

        public Builder setProductId(String productId) {
            p.productId = productId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            p.deviceId = deviceId;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            p.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setLogcatDebugable(boolean logcatDebugable) {
            p.logcatDebugable = logcatDebugable;
            return this;
        }

        public Builder setLogfilePath(String logfilePath) {
            p.logfilePath = logfilePath;
            return this;
        }

        public Builder setUploadImmediately(boolean uploadImmediately) {
            p.uploadImmediately = uploadImmediately;
            return this;
        }

        public Builder setMaxCacheNum(int maxCacheNum) {
            p.maxCacheNum = maxCacheNum;
            return this;
        }

        public Builder setMap(Map<String, Object> map) {
            p.map = map;
            return this;
        }

        public AnalysisParam create() {
            return p;
        }
    }
}
