/*
 * Plain holder for navigation settings: three int fields that start at 0 and a common-address
 * String that starts as null, each with a getter and setter.
 */
package com.quavador.dev.speech.skill.navi;

/**
 * 导航设置：地图类型、导航方式、导航风格、常用地址
 */
public class NaviConfig {
    private int mapType;
    private int naviType;
    private int naviStyle;
    /**
     * NaviHelper.setCommonAddr replaces this value and also forwards the new value.
     */
    private String common;

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getNaviType() {
        return naviType;
    }

    public void setNaviType(int naviType) {
        this.naviType = naviType;
    }

    public int getNaviStyle() {
        return naviStyle;
    }

    public void setNaviStyle(int naviStyle) {
        this.naviStyle = naviStyle;
    }

    public String getCommon() {
        return common;
    }

    public void setCommon(String common) {
        this.common = common;
    }
}
