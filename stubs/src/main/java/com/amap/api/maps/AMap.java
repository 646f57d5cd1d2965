/*
 * Stand-in for AMap (com.amap.api): the map's state: the camera, the markers, the user's own position and the listeners. Camera
 * changes apply at once (an animated one reports its end on the main thread); the MapView draws the
 * state and turns touches into the listeners' calls.
 */
package com.amap.api.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            view.invalidate();
        }
    };
    /** Tian'anmen, the camera's first centre. */
    private CameraPosition camera = new CameraPosition(new LatLng(39.908692, 116.397477), 10f, 0f, 0f);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LatLng myLocation;
    private int centerX = -1;
    private int centerY = -1;

    private OnMarkerClickListener markerClickListener;
    private OnPOIClickListener poiClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, redraw);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    List<Marker> getMarkers() {
        List<Marker> live = new ArrayList<>();
        for (Marker m : markers) {
            if (!m.isRemoved()) {
                live.add(m);
            }
        }
        return live;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public Projection getProjection() {
        return new Projection(camera, centerX >= 0 ? centerX : view.mapWidth() / 2.0,
                centerY >= 0 ? centerY : view.mapHeight() / 2.0);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /**
     * In this stub the camera jumps at once and durationMs is ignored: listeners get one change
     * and one finish immediately, onFinish runs on the next main-loop turn, and onCancel is never
     * called; the AMap SDK animates over the given duration.
     */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        applyCamera(update);
        if (callback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    private void applyCamera(CameraUpdate update) {
        CameraPosition next = update.change.apply(camera, view.mapWidth(), view.mapHeight());
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        setCamera(new CameraPosition(next.target, zoom, next.tilt, next.bearing), true);
    }

    void setCamera(CameraPosition next, boolean finished) {
        camera = next;
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            if (finished) {
                cameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    }

    /** Where on the map the camera's centre is drawn (by default the map's middle). */
    public void setPointToCenter(int x, int y) {
        centerX = x;
        centerY = y;
        view.invalidate();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    /**
     * Shows the user's last known position from Android's LocationManager; with the "locate" style
     * the camera moves there.
     */
    public void setMyLocationEnabled(boolean enabled) {
        // Reads only the last position a provider already holds, once per call, so the dot never
        // moves afterwards; the AMap SDK keeps locating and updates the dot continuously.
        myLocation = enabled ? lastKnownLocation(view.getContext()) : null;
        if (myLocation != null && myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE) {
            setCamera(new CameraPosition(myLocation, camera.zoom, camera.tilt, camera.bearing), true);
        }
        view.invalidate();
    }

    LatLng getMyLocation() {
        return myLocation;
    }

    private static LatLng lastKnownLocation(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String p : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best == null ? null : new LatLng(best.getLatitude(), best.getLongitude());
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnPOIClickListener(OnPOIClickListener listener) {
        poiClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    OnMapTouchListener touchListener() {
        return mapTouchListener;
    }

    OnMapLoadedListener loadedListener() {
        return mapLoadedListener;
    }

    /** A tap: a marker's click, else a listed place's click, else the map's click. */
    void onTap(Marker marker, Poi poi, LatLng at) {
        if (marker != null && markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        if (poi != null && poiClickListener != null) {
            poiClickListener.onPOIClick(poi);
            return;
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(at);
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPOIClickListener {
        void onPOIClick(Poi poi);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
