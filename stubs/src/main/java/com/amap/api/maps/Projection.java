/*
 * Stand-in for AMap (com.amap.api): converts between points on the earth and pixels on the map (Web Mercator, 256-pixel tiles).
 */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final CameraPosition camera;
    private final double centerX;
    private final double centerY;

    /** centerX/centerY: the pixel where the camera's target is drawn. */
    Projection(CameraPosition camera, double centerX, double centerY) {
        this.camera = camera;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    static double worldX(double longitude, double zoom) {
        return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double worldY(double latitude, double zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    static double longitude(double worldX, double zoom) {
        return worldX / (256 * Math.pow(2, zoom)) * 360 - 180;
    }

    static double latitude(double worldY, double zoom) {
        double n = Math.PI - 2 * Math.PI * worldY / (256 * Math.pow(2, zoom));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /**
     * Ignores the camera's tilt and bearing, so a rotated or tilted camera maps points as if flat
     * and north-up; the AMap SDK's projection accounts for both.
     */
    public Point toScreenLocation(LatLng latLng) {
        double dx = worldX(latLng.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom);
        double dy = worldY(latLng.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom);
        return new Point((int) Math.round(centerX + dx), (int) Math.round(centerY + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = worldX(camera.target.longitude, camera.zoom) + point.x - centerX;
        double wy = worldY(camera.target.latitude, camera.zoom) + point.y - centerY;
        return new LatLng(latitude(wy, camera.zoom), longitude(wx, camera.zoom));
    }
}
