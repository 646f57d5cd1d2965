package com.quavador.dev.speech.sdk.entity.Amap;

/**
 * Carries the slots of a place or navigation request. Every field starts as "", so a bean from the
 * no-arg constructor returns empty strings rather than null. The setters store whatever they are
 * given, including null, and none of them trims or validates input. Only getProvince_name turns a
 * stored null back into "". The other getters return null if one was set, so callers that
 * concatenate or compare these values should not assume non-null after a setter or deserializer
 * has run. search_type and dst_type are plain strings with no checked set of values here.
 */
public class PoiNameBean {


    /**
     * province_name:省名
     * city_name:城市名
     * county_name:县名
     * county_city_name:县级市名
     * district_name:区名
     */

    private String src_name = "";
    private String poi = "";
    private String dst_name = "";
    private String dst_tgt = "";
    private String dst_modify = "";
    private String dst_type = "";
    private String strategy = "";
    private String navi_method = "";
    private String passby_name = "";
    private String poi_modify = "";
    private String province_name = "";
    private String city_name = "";
    private String county_name = "";
    private String county_city_name = "";
    private String district_name = "";
    private String search_type = "";
    private String deviceid = "";


    public String getSrc_name() {
        return src_name;
    }

    public void setSrc_name(String src_name) {
        this.src_name = src_name;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getDst_name() {
        return dst_name;
    }

    public void setDst_name(String dst_name) {
        this.dst_name = dst_name;
    }

    public String getDst_tgt() {
        return dst_tgt;
    }

    public void setDst_tgt(String dst_tgt) {
        this.dst_tgt = dst_tgt;
    }

    public String getDst_modify() {
        return dst_modify;
    }

    public void setDst_modify(String dst_modify) {
        this.dst_modify = dst_modify;
    }

    public String getDst_type() {
        return dst_type;
    }

    public void setDst_type(String dst_type) {
        this.dst_type = dst_type;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getNavi_method() {
        return navi_method;
    }

    public void setNavi_method(String navi_method) {
        this.navi_method = navi_method;
    }

    public String getPassby_name() {
        return passby_name;
    }

    public void setPassby_name(String passby_name) {
        this.passby_name = passby_name;
    }

    public String getPoi_modify() {
        return poi_modify;
    }

    public void setPoi_modify(String poi_modify) {
        this.poi_modify = poi_modify;
    }

    /**
     * This null guard applies to the province only. For example, after setProvince_name(null) it
     * returns "", while the same call on city leaves getCity_name returning null.
     */
    public String getProvince_name() {
        return province_name == null ? "" : province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public String getCounty_city_name() {
        return county_city_name;
    }

    public void setCounty_city_name(String county_city_name) {
        this.county_city_name = county_city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    @Override
    public String toString() {
        return "PoiNameBean{" +
                "src_name='" + src_name + "'" +
                "poi='" + poi + '\'' +
                ", dst_name='" + dst_name + '\'' +
                ", dst_tgt='" + dst_tgt + '\'' +
                ", dst_modify='" + dst_modify + '\'' +
                ", dst_type='" + dst_type + '\'' +
                ", strategy='" + strategy + '\'' +
                ", navi_method='" + navi_method + '\'' +
                ", passby_name='" + passby_name + '\'' +
                ", poi_modify='" + poi_modify + '\'' +
                ", province_name='" + province_name + '\'' +
                ", city_name='" + city_name + '\'' +
                ", county_name='" + county_name + '\'' +
                ", county_city_name='" + county_city_name + '\'' +
                ", district_name='" + district_name + '\'' +
                ", search_type='" + search_type + '\'' +
                ", deviceid='" + deviceid + '\'' +
                '}';
    }
}
