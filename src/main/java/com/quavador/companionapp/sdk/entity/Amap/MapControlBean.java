/*
 * Holds three mutable strings, a control value, a control object and a device id, each null until
 * its setter runs and returned unchanged by its getter.
 */
package com.quavador.companionapp.sdk.entity.Amap;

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
