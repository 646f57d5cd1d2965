/*
 * Stand-in for AMap (com.amap.api): the answer to a geocoding question (address to point); the stand-in asks none.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
