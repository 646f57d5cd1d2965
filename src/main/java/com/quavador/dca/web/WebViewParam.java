/*
 * Holds the settings for opening one DCA H5 page: a caller builds one with the nested Builder,
 * then reads it back through the getters. Its fields are strings, primitives and an enum, all
 * serializable, so the whole object can be written out as one value.
 */
package com.quavador.dca.web;

import java.io.Serializable;

/**
 * 打开 DCA H5 页面的参数，放进 Fragment 的 arguments（"webViewParam"）
 */
public class WebViewParam implements Serializable {

    private String productId;
    private String productVersion;
    private String aliasKey;
    private String themeColor;
    private String odmId;
    private String titleTextColor;
    private String deviceId;
    /**
     * Primitive, so the title is shown unless the builder sets this to true.
     */
    private boolean hideTitle;
    /**
     * Selects which page is opened; it stays null if the builder never sets it.
     */
    private WebType webType;
    /**
     * sig, appKey, authId, timestamp, env and userId can be set only through the Builder.
     */
    private String sig;
    private String appKey;
    private String authId;
    private long timestamp;
    private String env;
    private String userId;

    public String getProductId() {
        return productId;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public String getAliasKey() {
        return aliasKey;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getOdmId() {
        return odmId;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public WebType getWebType() {
        return webType;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }

    public static class Builder {
        /**
         * Created together with the builder; each setter writes straight into it, with no
         * per-field validation.
         */
        private final WebViewParam param = new WebViewParam();

        public Builder productId(String productId) {
            param.productId = productId;
            return this;
        }

        public Builder aliasKey(String aliasKey) {
            param.aliasKey = aliasKey;
            return this;
        }

        public Builder deviceId(String deviceId) {
            param.deviceId = deviceId;
            return this;
        }

        public Builder hideTitle(boolean hideTitle) {
            param.hideTitle = hideTitle;
            return this;
        }

        public Builder webType(WebType webType) {
            param.webType = webType;
            return this;
        }

        public Builder sig(String sig) {
            param.sig = sig;
            return this;
        }

        public Builder appKey(String appKey) {
            param.appKey = appKey;
            return this;
        }

        public Builder authId(String authId) {
            param.authId = authId;
            return this;
        }

        public Builder timestamp(long timestamp) {
            param.timestamp = timestamp;
            return this;
        }

        public Builder env(String env) {
            param.env = env;
            return this;
        }

        public Builder userId(String userId) {
            param.userId = userId;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so builder calls made after build still
         * change the param already handed out, and a second build returns the same object.
         */
        public WebViewParam build() {
            return param;
        }
    }
}
