/*
 * Stand-in for AMap (com.amap.api): a plain map view. It draws the places of the stand-in's place list, the markers (their images,
 * or a red pin), the user's position (a blue dot) and, at the bottom, the camera's centre and zoom.
 * A drag moves the camera; a tap goes to the marker, the listed place or the map under it.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.Places;

import java.util.List;

public class MapView extends FrameLayout {

    private static final String KEY_CAMERA = "amap_stub_camera";

    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final float density;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private boolean loaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        map = new AMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
    }

    public AMap getMap() {
        return map;
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] c = savedInstanceState.getDoubleArray(KEY_CAMERA);
            if (c != null && c.length == 3) {
                CameraPosition cur = map.getCameraPosition();
                map.setCamera(new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], cur.tilt, cur.bearing), true);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putDoubleArray(KEY_CAMERA, new double[]{c.target.latitude, c.target.longitude, c.zoom});
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Does nothing in this stub; the AMap SDK's MapView pauses its rendering here.
     */
    public void onPause() {
    }

    /**
     * Only clears the markers and leaves the view usable, unlike the AMap SDK, whose onDestroy
     * releases the map.
     */
    public void onDestroy() {
        map.clear();
    }

    /**
     * onMapLoaded fires once, after the first layout with a non-zero width, not after any map data
     * has loaded as in the AMap SDK.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && getWidth() > 0) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (map.loadedListener() != null) {
                        map.loadedListener().onMapLoaded();
                    }
                }
            });
        }
    }

    /**
     * Draws only a flat background, the place list's names, the markers, the position dot and a
     * text readout; unlike the AMap SDK's MapView, no map tiles, roads or labels are loaded or
     * drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        Projection projection = map.getProjection();
        paint.setTextSize(11 * density);
        for (Places.Place p : Places.all()) {
            Point pt = projection.toScreenLocation(new LatLng(p.latitude, p.longitude));
            if (pt.x < 0 || pt.y < 0 || pt.x > getWidth() || pt.y > getHeight()) {
                continue;
            }
            paint.setColor(Color.GRAY);
            canvas.drawCircle(pt.x, pt.y, 3 * density, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(p.name, pt.x + 5 * density, pt.y + 4 * density, paint);
        }
        for (Marker m : map.getMarkers()) {
            if (m.getPosition() == null && m.getPixel() == null) {
                continue;
            }
            Point pt = m.getPixel() != null ? m.getPixel() : projection.toScreenLocation(m.getPosition());
            Bitmap icon = m.getOptions().getIcon() != null ? m.getOptions().getIcon().getBitmap(getContext()) : null;
            if (icon != null) {
                canvas.drawBitmap(icon, pt.x - icon.getWidth() * m.getOptions().getAnchorU(),
                        pt.y - icon.getHeight() * m.getOptions().getAnchorV(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(pt.x, pt.y - 8 * density, 6 * density, paint);
            }
        }
        LatLng me = map.getMyLocation();
        if (me != null) {
            Point pt = projection.toScreenLocation(me);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(pt.x, pt.y, 6 * density, paint);
        }
        CameraPosition c = map.getCameraPosition();
        paint.setColor(Color.BLACK);
        canvas.drawText(String.format(java.util.Locale.US, "%.5f, %.5f  z%.1f", c.target.latitude,
                c.target.longitude, c.zoom), 8 * density, getHeight() - 8 * density, paint);
    }

    /**
     * Only a one-finger drag and a tap are handled; pinch zoom and rotation, which the AMap SDK's
     * map supports, do nothing here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.touchListener() != null) {
            map.touchListener().onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    pan(event.getX() - lastX, event.getY() - lastY, false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    pan(0, 0, true);
                } else {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void pan(float dx, float dy, boolean finished) {
        Projection projection = map.getProjection();
        Point centre = projection.toScreenLocation(map.getCameraPosition().target);
        LatLng target = projection.fromScreenLocation(new Point((int) (centre.x - dx), (int) (centre.y - dy)));
        CameraPosition c = map.getCameraPosition();
        map.setCamera(new CameraPosition(target, c.zoom, c.tilt, c.bearing), finished);
    }

    private void tap(float x, float y) {
        Projection projection = map.getProjection();
        float reach = 24 * density;
        Marker hit = null;
        List<Marker> markers = map.getMarkers();
        for (int i = markers.size() - 1; i >= 0 && hit == null; i--) {
            Marker m = markers.get(i);
            Point pt = m.getPixel() != null ? m.getPixel()
                    : m.getPosition() != null ? projection.toScreenLocation(m.getPosition()) : null;
            if (pt != null && near(pt, x, y, reach)) {
                hit = m;
            }
        }
        Poi poi = null;
        for (Places.Place p : Places.all()) {
            if (poi == null && near(projection.toScreenLocation(new LatLng(p.latitude, p.longitude)), x, y, reach)) {
                poi = new Poi(p.name, new LatLng(p.latitude, p.longitude), p.id);
            }
        }
        map.onTap(hit, poi, projection.fromScreenLocation(new Point((int) x, (int) y)));
    }

    private static boolean near(Point pt, float x, float y, float reach) {
        return Math.abs(pt.x - x) <= reach && Math.abs(pt.y - y) <= reach;
    }
}
