/*
 * Stand-in for AMap (com.amap.api): a marker shown on the map; changing it redraws the map.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

public final class Marker {

    private final MarkerOptions options;
    private final Runnable onChange;
    private Object object;
    private Point pixel;
    private boolean removed;

    public Marker(MarkerOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
        pixel = null;
        onChange.run();
    }

    /** Keeps the marker at this pixel of the map, whatever the camera does. */
    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
        onChange.run();
    }

    /** The pixel the marker is kept at, or null when it follows its position. */
    public Point getPixel() {
        return pixel;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        onChange.run();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        removed = true;
        onChange.run();
    }

    public boolean isRemoved() {
        return removed;
    }
}
