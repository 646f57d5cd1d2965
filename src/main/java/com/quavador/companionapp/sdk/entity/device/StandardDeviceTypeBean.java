/*
 * Holds a product configuration in the form DeviceTypeBean.genStandardDeviceTypeBean produces: the
 * same fields as DeviceTypeBean except deviceName. Each field is set and read as-is; no method
 * here derives or checks anything, and productConfig and odmConfig may be the same objects another
 * bean holds.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * A product configuration: app id/secret, product type, picture, features and ODM pages.
 */
public class StandardDeviceTypeBean implements Serializable {
    /**
     * Paired with secret; both are copied unchanged from the source bean when built by
     * genStandardDeviceTypeBean.
     */
    private String appId;
    private String secret;
    private String productId;
    private String productType;
    private String productTypeCode;
    private String name;
    private String image;
    /**
     * Held by reference; a bean made by genStandardDeviceTypeBean shares this object with its
     * source, so changing it through either bean changes both.
     */
    private ProductConfig productConfig;
    /**
     * Shared the same way as productConfig when copied from a DeviceTypeBean.
     */
    private OdmConfigBean odmConfig;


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

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ProductConfig getProductConfig() {
        return productConfig;
    }

    public void setProductConfig(ProductConfig productConfig) {
        this.productConfig = productConfig;
    }

    public OdmConfigBean getOdmConfig() {
        return odmConfig;
    }

    public void setOdmConfig(OdmConfigBean odmConfig) {
        this.odmConfig = odmConfig;
    }

    @Override
    public String toString() {
        return "StandardDeviceTypeBean{" + "appId=" + appId + ", " + "secret=" + secret + ", " + "productId=" + productId + ", " + "productType=" + productType + ", " + "productTypeCode=" + productTypeCode + ", " + "name=" + name + ", " + "image=" + image + ", " + "productConfig=" + productConfig + ", " + "odmConfig=" + odmConfig + "}";
    }
}
