/*
 * Plain holder of a command result: a code, a message and a device id. It has a no-argument
 * constructor with setters to fill it field by field, and a full constructor to build it in one
 * step.
 */
package com.quavador.dev.speech.sdk.entity.Amap;

/**
 * 云端指令执行结果（选点、翻页）
 */
public class ExecuteResultBean {
    /**
     * Any int is stored; nothing here ties it to the AmapErroCode values.
     */
    private int code;
    private String msg;
    private String deviceid;

    public ExecuteResultBean() {
    }

    public ExecuteResultBean(int code, String msg, String deviceid) {
        this.code = code;
        this.msg = msg;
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

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
