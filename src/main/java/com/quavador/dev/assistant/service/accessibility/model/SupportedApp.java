package com.quavador.dev.assistant.service.accessibility.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 支持虚拟点击的应用：包名、脚本地址前缀、各版本的脚本地址
 */
public class SupportedApp {
    @SerializedName("package")
    private String packageName;
    private String urlPrefix;
    private List<Version> versions;

    public String getPackage() {
        return packageName;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public List<Version> getVersions() {
        return versions;
    }

    public static class Version {
        private String version;
        private String url;

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }
    }
}
