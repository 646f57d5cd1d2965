package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * A product type of the app: its app id and the standard type data.
 */
public class DeviceTypeBean implements Serializable {
    private String appId;
    private String productId;
    private String productTypeCode;
    private String name;


    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "DeviceTypeBean{" + "appId=" + appId + ", " + "productId=" + productId + ", " + "productTypeCode=" + productTypeCode + ", " + "name=" + name + "}";
    }
}
