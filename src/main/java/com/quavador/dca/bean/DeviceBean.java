/*
 * Holds a device's type, name, alias and product id, plus two optional extras: a standard device
 * type and a JSON string of app data. It renders them as a JSON object whose text is also the
 * bean's toString, with the product id and the extras nested under deviceInfo.
 */
package com.quavador.dca.bean;

import android.text.TextUtils;

import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Java serialization of a bean whose standardDeviceTypeBean is set needs that object's class to be
 * Serializable as well, or writing it throws NotSerializableException.
 */
public class DeviceBean implements Serializable {
    /**
     * The four string fields start as empty strings, so an unset one appears in the JSON as "".
     * Setting one to null makes Android's JSONObject.put drop that key instead.
     */
    private String deviceType="";
    private String deviceName="";
    private String deviceAlias="";
    private String productId="";
    private StandardDeviceTypeBean standardDeviceTypeBean;
    /**
     * When non-empty this must hold JSON object text, because toJson parses it with new JSONObject
     * and nests the result as deviceInfo.appDataStore.
     */
    private String appDataStoreJsonStr;

    public DeviceBean() {
    }

    public DeviceBean(String deviceType, String deviceName, String deviceAlias,String productId) {
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.deviceAlias = deviceAlias;
        this.productId=productId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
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

    public StandardDeviceTypeBean getStandardDeviceTypeBean() {
        return standardDeviceTypeBean;
    }

    public void setStandardDeviceTypeBean(StandardDeviceTypeBean standardDeviceTypeBean) {
        this.standardDeviceTypeBean = standardDeviceTypeBean;
    }

    public String getAppDataStoreJsonStr() {
        return appDataStoreJsonStr;
    }

    public void setAppDataStoreJsonStr(String appDataStoreJsonStr) {
        this.appDataStoreJsonStr = appDataStoreJsonStr;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    /**
     * Builds {deviceType, deviceName, deviceAlias, deviceInfo:{productId, appId?, imageUrl?,
     * appDataStore?}}. If appDataStoreJsonStr is not valid object JSON, the parse throws before
     * deviceInfo is attached, so the returned object keeps only the three top-level names.
     */
    private JSONObject toJson(){
        JSONObject json=new JSONObject();
        try {
            json.put("deviceType",deviceType);
            json.put("deviceName",deviceName);
            json.put("deviceAlias",deviceAlias);
            JSONObject deviceInfoJson=new JSONObject();
            deviceInfoJson.put("productId",productId);
            //standard device type is optional
            if (standardDeviceTypeBean != null) {
                deviceInfoJson.put("appId", standardDeviceTypeBean.getAppId());
                deviceInfoJson.put("imageUrl", standardDeviceTypeBean.getImage());
            }
            //appstore is optional
            if(!TextUtils.isEmpty(appDataStoreJsonStr)){
                deviceInfoJson.put("appDataStore",new JSONObject(appDataStoreJsonStr));
            }
            json.put("deviceInfo",deviceInfoJson);
        }catch(Exception e){
            e.printStackTrace();
        }
        return json;
    }
}
