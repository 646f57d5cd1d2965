/*
 * Stand-in for AMap (com.amap.api): navigation data of a kind the stand-in's straight-line navigation has none of (lanes,
 * junction views, cameras, traffic, service areas, cruise mode); it is never sent to the listeners.
 */
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
