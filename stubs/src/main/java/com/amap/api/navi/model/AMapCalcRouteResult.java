/*
 * Stand-in for AMap (com.amap.api): the outcome of a route calculation: 0 = success, else the error code.
 */
package com.amap.api.navi.model;

public class AMapCalcRouteResult {

    private final int errorCode;

    public AMapCalcRouteResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
