/*
 * Answer to a map information query: a code and message for the outcome and the result text. It
 * also carries intent, target and device id fields, the same ones MapInfoQueryBean has. Both
 * constructors are public, and strings that are never set stay null.
 */
package com.quavador.dev.speech.sdk.entity.Amap;

/**
 * 地图信息查询结果
 */
public class MapInfoQueryExecuteResultBean {
    private int code;
    private String msg;
    private String result;
    private String intent;
    private String tgt;
    private String deviceid;

    public MapInfoQueryExecuteResultBean() {
    }

    /**
     * Parameter order is code, msg, result, intent, tgt, deviceid; the five strings share one
     * type, so the compiler cannot catch a swap.
     */
    public MapInfoQueryExecuteResultBean(int code, String msg, String result, String intent, String tgt, String deviceid) {
        this.code = code;
        this.msg = msg;
        this.result = result;
        this.intent = intent;
        this.tgt = tgt;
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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getTgt() {
        return tgt;
    }

    public void setTgt(String tgt) {
        this.tgt = tgt;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
