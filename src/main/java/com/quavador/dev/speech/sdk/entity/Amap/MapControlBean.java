/*
 * Carries a map control command as three strings: the control value, the object it applies to and
 * the device id. The fields start null, and the setters store any value without checks.
 */
package com.quavador.dev.speech.sdk.entity.Amap;

/**
 * 地图控制指令：控制对象与控制值
 */
public class MapControlBean {
    private String control_val;
    private String control_obj;
    private String deviceid;

    public String getControl_val() {
        return control_val;
    }

    public void setControl_val(String control_val) {
        this.control_val = control_val;
    }

    public String getControl_obj() {
        return control_obj;
    }

    public void setControl_obj(String control_obj) {
        this.control_obj = control_obj;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
