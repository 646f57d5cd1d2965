/*
 * Describes one device bound to a user: its id, name, alias, product id and the owning user id,
 * all as Strings in a serializable bean without logic. deviceName and deviceAlias are separate
 * fields, so setting the alias leaves the name unchanged.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * A device bound to a user on the app server.
 */
public class QueryDeviceByUserIdRequest implements Serializable {
    private String deviceId;
    private String deviceName;
    private String deviceAlias;
    private String productId;
    /**
     * userId is a String here while User.userId is a long, so values have to be converted when
     * moving between the two beans.
     */
    private String userId;


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "QueryDeviceByUserIdRequest{" + "deviceId=" + deviceId + ", " + "deviceName=" + deviceName + ", " + "deviceAlias=" + deviceAlias + ", " + "productId=" + productId + ", " + "userId=" + userId + "}";
    }
}
