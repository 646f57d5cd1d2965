package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * A product configuration: app id/secret, product type and its pages and functions.
 */
public class StandardDeviceTypeBean implements Serializable {
    private String appId;
    private String secret;
    private String productId;
    private String productTypeCode;
    private String name;
    private ProductConfig productConfig;


    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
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

    public ProductConfig getProductConfig() {
        return productConfig;
    }

    public void setProductConfig(ProductConfig productConfig) {
        this.productConfig = productConfig;
    }

    @Override
    public String toString() {
        return "StandardDeviceTypeBean{" + "appId=" + appId + ", " + "secret=" + secret + ", " + "productId=" + productId + ", " + "productTypeCode=" + productTypeCode + ", " + "name=" + name + ", " + "productConfig=" + productConfig + "}";
    }
}
