/*
 * Collects facts about the app, the phone, the network and the companion device into one
 * serializable bean that goes with a feedback. It holds nine Strings and one boolean, with plain
 * accessors and no validation. UserFeedbackRequest keeps its extendedFields as a String. This
 * object therefore has to be converted to text before it can be stored there, and nothing in this
 * class does that conversion.
 */
package com.quavador.companionapp.sdk.entity.user;

import java.io.Serializable;

/**
 * Device and network facts sent with a feedback.
 */
public class FeedBackExtendedFields implements Serializable {
    private String appVersion;
    /**
     * Primitive boolean, so it reads false both when the device is offline and when the value was
     * never set.
     */
    private boolean deviceOnline;
    private String deviceVersion;
    /**
     * ipAddress is a plain String with no format check, so an address of either family, or any
     * other text, fits.
     */
    private String ipAddress;
    private String networkType;
    private String osType;
    private String osVersion;
    private String phoneModel;
    /**
     * phoneResolution is free text; no width or height is parsed out of it.
     */
    private String phoneResolution;
    private String telecomOperator;


    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean getDeviceOnline() {
        return deviceOnline;
    }

    public void setDeviceOnline(boolean deviceOnline) {
        this.deviceOnline = deviceOnline;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getPhoneResolution() {
        return phoneResolution;
    }

    public void setPhoneResolution(String phoneResolution) {
        this.phoneResolution = phoneResolution;
    }

    public String getTelecomOperator() {
        return telecomOperator;
    }

    public void setTelecomOperator(String telecomOperator) {
        this.telecomOperator = telecomOperator;
    }

    @Override
    public String toString() {
        // Lists all ten fields in their declaration order.
        return "FeedBackExtendedFields{" + "appVersion=" + appVersion + ", " + "deviceOnline=" + deviceOnline + ", " + "deviceVersion=" + deviceVersion + ", " + "ipAddress=" + ipAddress + ", " + "networkType=" + networkType + ", " + "osType=" + osType + ", " + "osVersion=" + osVersion + ", " + "phoneModel=" + phoneModel + ", " + "phoneResolution=" + phoneResolution + ", " + "telecomOperator=" + telecomOperator + "}";
    }
}
