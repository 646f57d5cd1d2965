/*
 * Parses the data card state answer as a three-level tree: code and message at the top, data
 * holding an apn object, and apn holding apn_flow_surplus. Reaching the figure takes
 * getData().getApn().getApn_flow_surplus(), and either of the first two calls returns null when
 * the answer lacks that object.
 */
package com.quavador.companionapp.sdk.entity.vehicleflowcard;

import java.io.Serializable;

/**
 * State of the vehicle's data card: code and the APN data left.
 */
public class FlowCardStateResult implements Serializable {
    private int code;
    private String message;
    private DataBean data;

    public static class DataBean implements Serializable {
        private ApnBean apn;
        public ApnBean getApn() { return apn; }
        public void setApn(ApnBean apn) { this.apn = apn; }
    }
    public static class ApnBean implements Serializable {
        /**
         * When the answer omits it, this int stays 0, which reads the same as an empty card.
         */
        private int apn_flow_surplus;
        public int getApn_flow_surplus() { return apn_flow_surplus; }
        public void setApn_flow_surplus(int apn_flow_surplus) { this.apn_flow_surplus = apn_flow_surplus; }
    }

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
        return "FlowCardStateResult{" + "code=" + code + ", " + "message=" + message + ", " + "data=" + data + "}";
    }
}
