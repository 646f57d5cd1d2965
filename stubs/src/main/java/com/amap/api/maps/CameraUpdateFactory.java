/*
 * Stand-in for AMap (com.amap.api): makes camera changes: zoom, move, and fitting a latitude/longitude box into the map.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(c.target, zoom, c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(target, zoom, c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    /** Centres the box in the map less the paddings and zooms so that it fits there. */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int paddingLeft,
                                                   final int paddingRight, final int paddingTop,
                                                   final int paddingBottom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                double x1 = Projection.worldX(bounds.southwest.longitude, 0);
                double x2 = Projection.worldX(bounds.northeast.longitude, 0);
                double y1 = Projection.worldY(bounds.northeast.latitude, 0);
                double y2 = Projection.worldY(bounds.southwest.latitude, 0);
                double availW = Math.max(1, w - paddingLeft - paddingRight);
                double availH = Math.max(1, h - paddingTop - paddingBottom);
                double zx = x2 - x1 > 0 ? Math.log(availW / (x2 - x1)) / Math.log(2) : AMap.MAX_ZOOM;
                double zy = y2 - y1 > 0 ? Math.log(availH / (y2 - y1)) / Math.log(2) : AMap.MAX_ZOOM;
                float zoom = (float) Math.max(AMap.MIN_ZOOM, Math.min(AMap.MAX_ZOOM, Math.min(zx, zy)));
                double scale = Math.pow(2, zoom);
                // centre of the padded area, in world pixels at that zoom
                double cx = (x1 + x2) / 2 * scale + (paddingRight - paddingLeft) / 2.0;
                double cy = (y1 + y2) / 2 * scale + (paddingBottom - paddingTop) / 2.0;
                LatLng target = new LatLng(Projection.latitude(cy, zoom), Projection.longitude(cx, zoom));
                return new CameraPosition(target, zoom, c.tilt, c.bearing);
            }
        });
    }
}
