/*
 * Holds the request for a nearby search as plain String fields with a getter and setter each;
 * nothing is validated or defaulted, so every field reads as null until set.
 */
package com.quavador.dev.speech.sdk.entity.Amap;

/**
 * 周边搜索：中心地点与类型
 */
public class PoiNearbyNameBean {
    /**
     * The poi_ and dst_ fields form two parallel groups of modify, type and tgt; the class does
     * not relate the groups, so a reader must check each one for null on its own.
     */
    private String poi_modify;
    private String dst_modify;
    private String poi_type;
    private String poi_tgt;
    private String dst_type;
    private String dst_tgt;
    private String req_type;
    /**
     * deviceid is stored exactly as passed, null included.
     */
    private String deviceid;

    public String getPoi_modify() {
        return poi_modify;
    }

    public void setPoi_modify(String poi_modify) {
        this.poi_modify = poi_modify;
    }

    public String getDst_modify() {
        return dst_modify;
    }

    public void setDst_modify(String dst_modify) {
        this.dst_modify = dst_modify;
    }

    public String getPoi_type() {
        return poi_type;
    }

    public void setPoi_type(String poi_type) {
        this.poi_type = poi_type;
    }

    public String getPoi_tgt() {
        return poi_tgt;
    }

    public void setPoi_tgt(String poi_tgt) {
        this.poi_tgt = poi_tgt;
    }

    public String getDst_type() {
        return dst_type;
    }

    public void setDst_type(String dst_type) {
        this.dst_type = dst_type;
    }

    public String getDst_tgt() {
        return dst_tgt;
    }

    public void setDst_tgt(String dst_tgt) {
        this.dst_tgt = dst_tgt;
    }

    public String getReq_type() {
        return req_type;
    }

    public void setReq_type(String req_type) {
        this.req_type = req_type;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
