/*
 * Stand-in for AMap (com.amap.api): the map's own controls. The plain map has no zoom buttons, so turning them
 * off changes nothing.
 */
package com.amap.api.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
