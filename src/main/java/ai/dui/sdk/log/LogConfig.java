package ai.dui.sdk.log;

import android.content.Context;

import java.io.File;

/**
 * Immutable snapshot of a Builder's values, passed to Log.init.
 */
public class LogConfig {
    public final int consoleLogLevel;
    public final int fileLogLevel;
    public final String fileLogDir;
    public final int cacheDays;
    public final String outputCacheDir;
    public final String apiKey;
    public final String apiSecret;
    public final String deviceId;
    public final boolean salvageEnabled;
    public final int intervalTime;
    public final int delayTime;

    /**
     * Values are copied at construction, so later Builder changes do not affect this config.
     */
    public LogConfig(Builder builder) {
        this.consoleLogLevel = builder.consoleLogLevel;
        this.fileLogLevel = builder.fileLogLevel;
        this.fileLogDir = builder.fileLogDir;
        this.outputCacheDir = builder.outputCacheDir;
        this.apiKey = builder.apiKey;
        this.apiSecret = builder.apiSecret;
        this.deviceId = builder.deviceId;
        this.salvageEnabled = builder.salvageEnabled;
        this.intervalTime = builder.intervalTime;
        this.delayTime = builder.delayTime;
        this.cacheDays = builder.cacheDays;
    }

    @Override
    public String toString() {
        // apiSecret and cacheDays are left out, and apiKey is shown as appId. init logs this
        // string, so the secret never reaches the log.
        return "LogConfig{" +
                "consoleLogLevel=" + consoleLogLevel +
                ", fileLogLevel=" + fileLogLevel +
                ", fileLogDir='" + fileLogDir + '\'' +
                ", outputCacheDir='" + outputCacheDir + '\'' +
                ", appId='" + apiKey + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", salvageEnabled=" + salvageEnabled +
                ", intervalTime=" + intervalTime +
                ", delayTime=" + delayTime +
                '}';
    }

    public static class Builder {
        /**
         * By default the console is set to verbose (0) and the file to info (2).
         */
        public int consoleLogLevel = Log.LEVEL_VERBOSE;
        public int fileLogLevel = Log.LEVEL_INFO;
        /**
         * The default is 0. With DateChecker's comparison, every dated log file then counts as
         * expired.
         */
        public int cacheDays;
        public String fileLogDir;
        public String outputCacheDir;
        public String apiKey = null;
        public String apiSecret = null;
        public String deviceId = null;
        public boolean salvageEnabled = false;
        /**
         * 10 * 60 * 1000 = 600000, ten minutes if read as milliseconds. The delay is 30000, thirty
         * seconds.
         */
        public int intervalTime = 10 * 60 * 1000;
        public int delayTime = 30 * 1000;

        public Builder(Context context) {
            File cache = context.getExternalCacheDir();
            // The external cache is null when storage is unavailable, and it may be read-only. The
            // internal cache is used then.
            if (cache == null || !cache.canWrite()) {
                cache = context.getCacheDir();
            }
            // Both directories sit under the same cache root. They are set here so that the
            // setters can override them.
            this.fileLogDir = new File(cache, "alog").getAbsolutePath();
            this.outputCacheDir = new File(cache, "alog-output-cache").getAbsolutePath();
        }

        public LogConfig build() {
            return new LogConfig(this);
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setApiSecret(String apiSecret) {
            this.apiSecret = apiSecret;
            return this;
        }

        public Builder setCacheDays(int cacheDays) {
            this.cacheDays = cacheDays;
            return this;
        }

        public Builder setConsoleLogLevel(int consoleLogLevel) {
            this.consoleLogLevel = consoleLogLevel;
            return this;
        }

        public Builder setDelayTime(int delayTime) {
            this.delayTime = delayTime;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setFileLogDir(String fileLogDir) {
            this.fileLogDir = fileLogDir;
            return this;
        }

        public Builder setFileLogLevel(int fileLogLevel) {
            this.fileLogLevel = fileLogLevel;
            return this;
        }

        public Builder setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
            return this;
        }

        public Builder setOutputCacheDir(String outputCacheDir) {
            this.outputCacheDir = outputCacheDir;
            return this;
        }

        public Builder setSalvageEnabled(boolean salvageEnabled) {
            this.salvageEnabled = salvageEnabled;
            return this;
        }
    }
}
