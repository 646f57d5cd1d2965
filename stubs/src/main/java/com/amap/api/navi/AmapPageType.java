/*
 * Stand-in for AMap (com.amap.api): which page the route screen opens on: the route, or navigation straight away.
 */
package com.amap.api.navi;

public enum AmapPageType {
    ROUTE,
    NAVI
}
