/*
 * Public string fields describing the app, the build and the device. toString renders them as a
 * flat JSON object, with each field under its own name as the key. There are no setters; callers
 * assign the fields directly.
 */
package com.quavador.dui.dds.auth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证时上报的设备信息 (AuthUtil.getDeviceData), toString 为 JSON。
 */
public class DeviceInfo {
    public String applicationLabel;
    public String applicationVersion;
    public String buildDevice;
    public String buildManufacture;
    public String buildModel;
    public String buildSdkInt;
    public String displayMatrix;
    public String packageName;
    public String deviceName;
    public String mac;
    public String imei;
    public String androidId;
    public String deviceId;
    public String platform;
    public String buildVariant;
    public String sdkName;
    public String sdkVersion;

    @Override
    public String toString() {
        // JSONObject.put with null removes the key, so unset fields are left out rather than
        // written as null. With only platform set to "android", the output is
        // {"platform":"android"}.
        JSONObject obj = new JSONObject();
        try {
            obj.put("applicationLabel", applicationLabel);
            obj.put("applicationVersion", applicationVersion);
            obj.put("buildDevice", buildDevice);
            obj.put("buildManufacture", buildManufacture);
            obj.put("buildModel", buildModel);
            obj.put("buildSdkInt", buildSdkInt);
            obj.put("displayMatrix", displayMatrix);
            obj.put("packageName", packageName);
            obj.put("deviceName", deviceName);
            obj.put("mac", mac);
            obj.put("imei", imei);
            obj.put("androidId", androidId);
            obj.put("deviceId", deviceId);
            obj.put("platform", platform);
            obj.put("buildVariant", buildVariant);
            obj.put("sdkName", sdkName);
            obj.put("sdkVersion", sdkVersion);
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite number, and neither can occur with
            // these literal keys and string values. If it did throw, the object would hold the
            // fields added before the failure.
            e.printStackTrace();
        }
        return obj.toString();
    }
}
