/*
 * Holds a device's registration fields and turns them into a JSON object for toString. The setters
 * store plain strings. buildJsonObject checks that productId and deviceName are present and copies
 * type, name and alias to the top level. It then builds a nested deviceInfo object from the stored
 * JSON text, productId and, when a standard device type is set, its appId and image. getDeviceInfo
 * parses the same stored text separately from that build.
 */
package com.quavador.dca.device.bean;

import android.text.TextUtils;

import com.quavador.dca.entity.device.StandardDeviceTypeBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册设备实体类
 */
public class DeviceBean implements Serializable {

    // 设备type
    private String deviceType = "";
    // 设备名称
    private String deviceName = "";
    // 设备别名
    private String deviceAlias = "";
    // 产品ID
    private String productId = "";
    // 设备扩展信息（JSON 字符串）
    private String deviceInfo = new String();
    // 标准设备信息
    private StandardDeviceTypeBean standardDeviceTypeBean;

    public DeviceBean(){

    }

    /**
     * Leaves deviceInfo at its empty default and standardDeviceTypeBean null, so the nested object
     * built later holds only productId.
     */
    public DeviceBean(String deviceType, String deviceName, String deviceAlias, String productId){
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.deviceAlias = deviceAlias;
        this.productId = productId;
    }

    /**
     * Both checks sit outside the try block, so a missing productId or deviceName reaches the
     * caller of toString as a RuntimeException instead of being printed and swallowed.
     */
    private JSONObject buildJsonObject(){
        if(TextUtils.isEmpty(productId)){
            throw new RuntimeException("productId is empty");
        }
        if(TextUtils.isEmpty(deviceName)){
            throw new RuntimeException("devicename is empty");
        }

        JSONObject deviceBean = new JSONObject();

        try {
            deviceBean.put("deviceType", deviceType);
            deviceBean.put("deviceName", deviceName);
            deviceBean.put("deviceAlias", deviceAlias);

            JSONObject infoObject;
            // Keys already in the stored text are kept, and productId, appId and imageUrl then
            // overwrite any keys of the same names; for example, stored {"productId":"a","x":1}
            // with productId "b" gives {"productId":"b","x":1}.
            if(!TextUtils.isEmpty(deviceInfo)){
                infoObject = new JSONObject(deviceInfo);
            } else {
                infoObject = new JSONObject();
            }

            infoObject.put("productId", productId);

            // 添加标准设备类型扩展信息
            if(standardDeviceTypeBean !=null){
                infoObject.put("appId",standardDeviceTypeBean.getAppId());
                infoObject.put("imageUrl",standardDeviceTypeBean.getImage());
            }

            deviceBean.put("deviceInfo", infoObject);
        } catch (Exception e) {
            // If the stored text fails to parse, the top-level keys already put remain and the
            // result has no deviceInfo key.
            e.printStackTrace();
        }

        return deviceBean;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    /**
     * Parses a new object from the stored text on every call, so edits to the returned object do
     * not change this bean; text that does not parse yields null after the stack trace is printed.
     */
    public JSONObject getDeviceInfo() {
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(deviceInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getProductId() {
        return productId;
    }

    public StandardDeviceTypeBean getStandardDeviceTypeBean() {
        return standardDeviceTypeBean;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStandardDeviceTypeBean(StandardDeviceTypeBean standardDeviceTypeBean) {
        this.standardDeviceTypeBean = standardDeviceTypeBean;
    }

    @Override
    public String toString() {
        // Builds the JSON again on each call, so the string reflects the current setter values.
        return buildJsonObject().toString();
    }
}
