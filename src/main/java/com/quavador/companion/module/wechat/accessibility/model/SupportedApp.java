/*
 * Describes one app that has click resources: its package name, a URL prefix, and a list of
 * versions, each pairing a version string with the URL of its resource file.
 */
package com.quavador.companion.module.wechat.accessibility.model;

import java.util.List;

/**
 * 支持模拟点击的应用，及各版本资源文件的地址
 */
public class SupportedApp {
    /** "package" is a Java keyword, so the JSON key maps to pkg. */
    @com.google.gson.annotations.SerializedName("package")
    private String pkg;
    private String urlPrefix;
    private List<Version> versions;

    public String getPackage() {
        return pkg;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public List<Version> getVersions() {
        return versions;
    }

    /**
     * One entry per resource version; fields the parser did not fill stay null.
     */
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
