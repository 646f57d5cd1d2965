/*
 * Stand-in for AMap's navigation engine (com.autonavi.tbt): a traffic facility on the road; the
 * stand-in's navigation has no traffic data and never sends one.
 */
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
