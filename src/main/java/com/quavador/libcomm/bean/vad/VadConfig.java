/*
 * Holds settings for detecting the end of speech: the trailing pause, a full-mode flag, a model
 * resource path and hw. A config is either filled through setters on a default instance or
 * gathered in the nested Builder, whose create() copies the four values into a new VadConfig.
 * getJsonConfig then passes the whole object to the shared JsonHelper instance to get a JSON
 * string.
 */
package com.quavador.libcomm.bean.vad;

import com.quavador.json.JsonHelper;

public class VadConfig {
    /**
     * 人说话之后不说话超过多长时间就停止（语音的尾端点时间）
     */
    public int pauseTime = 500;

    public int  hw;

    /**
     * 是否采用全量模式
     */
    public boolean useFullMode = false;

    /**
     * vad模型资源文件路径
     */
    public String resBinPath;

    /**
     * Keeps the field initializers, so pauseTime starts at 500 and useFullMode at false.
     */
    public VadConfig() {
    }

    public int getHw() {
        return hw;
    }

    public String getJsonConfig() {
        return JsonHelper.getInstance().toJson(this);
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public String getResBinPath() {
        return resBinPath;
    }

    public boolean isUseFullMode() {
        return useFullMode;
    }

    public void setHw(int hw) {
        this.hw = hw;
    }

    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }


    public void setResBinPath(String resBinPath) {
        this.resBinPath = resBinPath;
    }

    public void setUseFullMode(boolean useFullMode) {
        this.useFullMode = useFullMode;
    }

    /**
     * Copies the builder values as they are. Because Builder.pauseTime starts at 0, a builder that
     * never calls setPauseTime yields pauseTime 0 rather than 500.
     */
    public VadConfig(Builder builder) {
        pauseTime = builder.pauseTime;
        resBinPath = builder.resBinPath;
        useFullMode = builder.useFullMode;
        hw = builder.hw;
    }

    public static final class Builder {
        public int pauseTime;

        public String resBinPath;
        public boolean useFullMode;
        public int hw;

        public Builder() {
        }

        /**
         * Each call builds a fresh VadConfig from the builder's current values, so one builder can
         * produce several configs, and later setter calls on it leave earlier ones untouched.
         */
        public VadConfig create() {
            return new VadConfig(this);
        }

        public Builder setPauseTime(int val) {
            pauseTime = val;
            return this;
        }

        public Builder setResBinPath(String val) {
            resBinPath = val;
            return this;
        }

        public Builder setUseFullMode(boolean val) {
            useFullMode = val;
            return this;
        }

        public Builder setHw(int val){
            hw = val;
            return this;
        }
    }
}
