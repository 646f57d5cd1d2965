/*
 * Stand-in for AMap (com.amap.api): the map's own controls. The plain map has no zoom buttons: the setting is
 * only kept.
 */
package com.amap.api.maps;

public class UiSettings {

    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
