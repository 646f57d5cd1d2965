/*
 * Holds the identity, server and file locations that the auth engine reads, as public fields.
 */
package com.quavador.libcomm.bean.auth;

/**
 * What the auth engine needs to authorise the device.
 */
public class DdsAuthConfig {
    public String apiKey;
    public String productId;
    public String productKey;
    public String productSecret;
    public String authServer;
    public String cachePath;
    public String customSha256;
    public String deviceId;
    public String deviceName;
    public String licenceId;
    public boolean needReplaceProfile;
    public String offlineProfileName;
    public String profilePath;
    public String sdkVersion;

    /**
     * Prints only product id, server, device id and name, profile path and SDK version; the api
     * key, product key, secret, licence, cache path and checksum are left out.
     */
    @Override
    public String toString() {
        return "DdsAuthConfig{productId=" + productId + ", authServer=" + authServer + ", deviceId=" + deviceId
                + ", deviceName=" + deviceName + ", profilePath=" + profilePath + ", sdkVersion=" + sdkVersion + "}";
    }
}
