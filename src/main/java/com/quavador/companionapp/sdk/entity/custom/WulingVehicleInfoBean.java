/*
 * A reply to a VIN lookup with its own code, message, and a DataBean holding the model and the
 * manufacturing date as strings. Unlike HttpResult it is not generic. DataBean has no toString, so
 * printing this bean shows data as default object text.
 */
package com.quavador.companionapp.sdk.entity.custom;

import java.io.Serializable;

/**
 * Vehicle info looked up by VIN; code 0 means found.
 */
public class WulingVehicleInfoBean implements Serializable {
    /**
     * Primitive, so a reply with no code reads as 0, the value the class comment gives for found.
     */
    private int code;
    private String message;
    private DataBean data;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WulingVehicleInfoBean{" + "code=" + code + ", " + "message=" + message + ", " + "data=" + data + "}";
    }

    /**
     * cx: vehicle model, zzrq: manufacturing date (yyyy-MM-dd).
     */
    public static class DataBean implements Serializable {
        private String cx;
        /**
         * Kept as text. Parse it with the yyyy-MM-dd pattern before doing any date arithmetic.
         */
        private String zzrq;

        public String getCx() {
            return cx;
        }

        public void setCx(String cx) {
            this.cx = cx;
        }

        public String getZzrq() {
            return zzrq;
        }

        public void setZzrq(String zzrq) {
            this.zzrq = zzrq;
        }
    }
}
