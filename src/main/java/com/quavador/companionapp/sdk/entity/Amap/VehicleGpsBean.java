/*
 * Holds a vehicle position reply: an outer code and message, plus an ExtraBean with latitude,
 * longitude, address text and a time value. Only the nested ExtraBean overrides toString, so
 * printing the outer bean gives the default object text.
 */
package com.quavador.companionapp.sdk.entity.Amap;

import java.io.Serializable;

/**
 * Vehicle position reported by the device; the position itself is in extra.
 */
public class VehicleGpsBean implements Serializable {
    /**
     * Primitive int, so a reply without a code reads as 0.
     */
    private int code;
    private String message;
    private ExtraBean extra;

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

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public static class ExtraBean implements Serializable {
        /**
         * Doubles default to 0.0. These fields alone cannot tell a missing position apart from a
         * real position of 0,0.
         */
        private double latitude;
        private double longitude;
        private String address;
        private long time;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public String toString() {
            // address is quoted and the numbers are not, so an empty address shows as '' and a
            // null one as 'null'.
            return "ExtraBean{latitude=" + latitude + ", longitude=" + longitude + ", address='" + address + "', time=" + time + '}';
        }
    }
}
