/*
 * Stand-in for AMap (com.amap.api): how one travels: by car, on foot, by bicycle.
 */
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER,
    WALK,
    RIDE
}
