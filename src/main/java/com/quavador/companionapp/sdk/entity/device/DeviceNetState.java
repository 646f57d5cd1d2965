/*
 * Records one network-state report for a device: the device, product and client identifiers it
 * refers to and whether the network is connected. Each value is stored exactly as its setter
 * receives it; nothing here checks that the identifiers match each other or are non-null.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * The device's network state.
 */
public class DeviceNetState implements Serializable {
    private String deviceId;
    private String productId;
    private String clientId;
    /**
     * False by default, so a report whose flag was never set reads as disconnected.
     */
    private boolean networkConnected;


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }

    public void setNetworkConnected(boolean networkConnected) {
        this.networkConnected = networkConnected;
    }

    @Override
    public String toString() {
        return "DeviceNetState{" + "deviceId=" + deviceId + ", " + "productId=" + productId + ", " + "clientId=" + clientId + ", " + "networkConnected=" + networkConnected + "}";
    }
}
