/*
 * Pairs a product appId with a device image for one standard device type; a plain Serializable
 * holder with no logic.
 */
package com.quavador.dca.entity.device;

import java.io.Serializable;

/**
 * 标准设备类型：产品的 appId 与设备图片
 */
public class StandardDeviceTypeBean implements Serializable {

    private String appId;
    private String image;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
