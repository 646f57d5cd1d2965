/*
 * Holds one search answer: a count, a numeric code with its message, the device id and the result
 * list, filled through either constructor or the setters.
 */
package com.quavador.dev.speech.sdk.entity.Amap;

import java.util.List;

/**
 * 地点搜索结果：条数、结果码、地点列表
 */
public class PoiResultBean {
    private int count;
    private int code;
    private String msg;
    private String deviceid;
    /**
     * A raw List, so the element type is not checked at compile time and readers must cast each
     * element.
     */
    private List list;

    /**
     * Leaves count and code at 0 and every reference field null.
     */
    public PoiResultBean() {
    }

    public PoiResultBean(int count, int code, String msg, String deviceid, List list) {
        this.count = count;
        this.code = code;
        this.msg = msg;
        this.deviceid = deviceid;
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
