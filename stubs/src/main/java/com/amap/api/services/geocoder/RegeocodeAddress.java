/*
 * Stand-in for AMap (com.amap.api): the address found for a point.
 */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String formatAddress;
    private final String city;
    private final String adCode;

    RegeocodeAddress(String formatAddress, String city, String adCode) {
        this.formatAddress = formatAddress;
        this.city = city;
        this.adCode = adCode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }
}
