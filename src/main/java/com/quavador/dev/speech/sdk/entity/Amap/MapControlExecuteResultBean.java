/*
 * Result of a map control command: the code and message of the outcome, plus the control value,
 * control object and device id, the same three fields MapControlBean has. It offers both a
 * no-argument constructor with setters and a full constructor. Nothing is validated, and strings
 * that are never set stay null.
 */
package com.quavador.dev.speech.sdk.entity.Amap;

/**
 * 地图控制执行结果
 */
public class MapControlExecuteResultBean {
    private int code;
    private String msg;
    private String control_val;
    private String control_obj;
    private String deviceid;

    public MapControlExecuteResultBean() {
    }

    /**
     * Arguments follow the field order code, msg, control_val, control_obj, deviceid; all four
     * strings share one type, so swapping two of them still compiles.
     */
    public MapControlExecuteResultBean(int code, String msg, String control_val, String control_obj, String deviceid) {
        this.code = code;
        this.msg = msg;
        this.control_val = control_val;
        this.control_obj = control_obj;
        this.deviceid = deviceid;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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
