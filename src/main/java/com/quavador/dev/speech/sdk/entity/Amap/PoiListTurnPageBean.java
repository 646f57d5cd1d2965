package com.quavador.dev.speech.sdk.entity.Amap;

import com.google.gson.annotations.SerializedName;

public class PoiListTurnPageBean {

    /**
     * The fields are boxed Integers so that a key missing from the JSON stays null instead of
     * becoming 0.
     */
    @SerializedName("turnpage_direction")
    private Integer turnpageDirection;
    @SerializedName("turnpage_num")
    private Integer turnpageNum;
    @SerializedName("deviceid")
    private String deviceid;

    /**
     * Returns -1 when the value is absent, so callers cannot tell a missing value from an explicit
     * -1. getTurnpageNum follows the same rule.
     */
    public int getTurnpageDirection() {
        if (turnpageDirection == null) {
            return -1;
        } else {
            return turnpageDirection;
        }
    }

    public void setTurnpageDirection(Integer turnpageDirection) {
        this.turnpageDirection = turnpageDirection;
    }

    public int getTurnpageNum() {
        if (turnpageNum == null) {
            return -1;
        } else {
            return turnpageNum;
        }
    }

    public void setTurnpageNum(Integer turnpageNum) {
        this.turnpageNum = turnpageNum;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
