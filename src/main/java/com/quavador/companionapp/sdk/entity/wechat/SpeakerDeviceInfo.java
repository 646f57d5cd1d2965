/*
 * Identifies the speaker that the uploaded contacts belong to: a user id, product id, alias key
 * and device name. Each is set and read through its own accessor, and toString prints all four.
 */
package com.quavador.companionapp.sdk.entity.wechat;

import java.io.Serializable;

/**
 * Speaker identity sent with uploaded WeChat contacts.
 */
public class SpeakerDeviceInfo implements Serializable {
    /**
     * userId is a boxed Integer, so it is null when unset rather than 0, and unboxing that null
     * throws.
     */
    private Integer userId;
    private String productId;
    private String aliasKey;
    private String deviceName;


    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getAliasKey() {
        return aliasKey;
    }

    public void setAliasKey(String aliasKey) {
        this.aliasKey = aliasKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        return "SpeakerDeviceInfo{" + "userId=" + userId + ", " + "productId=" + productId + ", " + "aliasKey=" + aliasKey + ", " + "deviceName=" + deviceName + "}";
    }
}
