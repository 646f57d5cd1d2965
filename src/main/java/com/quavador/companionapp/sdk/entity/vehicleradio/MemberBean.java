/*
 * Describes one radio room member: device and product ids, a display name, a position given as
 * latitude and longitude Strings, an online flag and an address. Each field is set and read
 * through its own accessor with no checks, and toString prints the ids, name, position and online
 * fields.
 */
package com.quavador.companionapp.sdk.entity.vehicleradio;

import java.io.Serializable;

/**
 * A member of a vehicle radio room.
 */
public class MemberBean implements Serializable {
    private String deviceId;
    private String productId;
    private String name;
    /**
     * The coordinates are kept as text, so a caller parses them before doing any arithmetic; an
     * unset coordinate is null, not zero.
     */
    private String latitude;
    private String longitude;
    /**
     * online defaults to false when the answer omits it.
     */
    private boolean online;
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public String toString() {
        return "MemberBean{" + "deviceId=" + deviceId + ", " + "productId=" + productId + ", " + "name=" + name + ", " + "latitude=" + latitude + ", " + "longitude=" + longitude + ", " + "online=" + online + "}";
    }
}
