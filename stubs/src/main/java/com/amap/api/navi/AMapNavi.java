/*
 * Stand-in for AMap (com.amap.api): the navigation engine, one per app. A route is the straight legs from the start through the
 * waypoints to the destination; navigation then moves along it once a second at the way of travel's
 * speed (car 60 km/h, bicycle 15 km/h, on foot 5 km/h), telling the listeners the position and what
 * is left, each waypoint reached and the arrival.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    /** Navigation along the route by the engine itself (no GPS). */
    static final int EMULATOR = 2;
    static final int TICK_MS = 1000;

    private static AMapNavi instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final List<LatLng> route = new ArrayList<>();
    private final List<Double> legEnds = new ArrayList<>();
    private double routeLength;
    private double travelled;
    private double speed;
    private int routeId;
    private int nextWayPoint;
    private boolean navigating;
    /** The route screen's callback while it is open. */
    INaviInfoCallback pageCallback;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /** Stops navigation and drops the engine with its listeners; the next getInstance makes a new one. */
    static synchronized void destroy() {
        if (instance != null) {
            instance.stopNavi();
            instance.listeners.clear();
            instance = null;
        }
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * The route strategy for the preferences, as bits: 1 avoid congestion, 2 avoid highways, 4 avoid
     * tolls, 8 prefer highways, 16 several routes. Avoiding and preferring highways together is
     * refused with -1.
     */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        if (avoidHighway && prioritiseHighway) {
            return -1;
        }
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    /** Works out the route through the points given (at least a start and an end). */
    boolean calculateRoute(List<LatLng> points, AmapNaviType type) {
        stopNavi();
        route.clear();
        legEnds.clear();
        routeLength = 0;
        if (points.size() < 2) {
            AMapCalcRouteResult failure = new AMapCalcRouteResult(3);
            for (AMapNaviListener l : copy()) {
                l.onCalculateRouteFailure(failure.getErrorCode());
                l.onCalculateRouteFailure(failure);
            }
            if (pageCallback != null) {
                pageCallback.onCalculateRouteFailure(failure.getErrorCode());
            }
            return false;
        }
        route.addAll(points);
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1);
            LatLng b = points.get(i);
            routeLength += Places.distance(a.latitude, a.longitude, b.latitude, b.longitude);
            legEnds.add(routeLength);
        }
        speed = type == AmapNaviType.WALK ? 5 / 3.6 : type == AmapNaviType.RIDE ? 15 / 3.6 : 60 / 3.6;
        routeId++;
        int[] ids = {routeId};
        AMapCalcRouteResult ok = new AMapCalcRouteResult(0);
        for (AMapNaviListener l : copy()) {
            l.onCalculateRouteSuccess(ids);
            l.onCalculateRouteSuccess(ok);
        }
        if (pageCallback != null) {
            pageCallback.onCalculateRouteSuccess(ids);
        }
        return true;
    }

    int getRouteLength() {
        return (int) Math.round(routeLength);
    }

    int getRouteTime() {
        return speed > 0 ? (int) Math.round(routeLength / speed) : 0;
    }

    /** Starts moving along the calculated route. */
    boolean startNavi(int naviType) {
        if (route.size() < 2) {
            return false;
        }
        travelled = 0;
        nextWayPoint = 0;
        navigating = true;
        for (AMapNaviListener l : copy()) {
            l.onStartNavi(naviType);
        }
        if (pageCallback != null) {
            pageCallback.onStartNavi(naviType);
        }
        announce("开始导航，全程" + describe(getRouteLength()));
        main.postDelayed(tick, TICK_MS);
        return true;
    }

    void stopNavi() {
        main.removeCallbacks(tick);
        navigating = false;
    }

    private void step() {
        if (!navigating) {
            return;
        }
        travelled = Math.min(routeLength, travelled + speed * TICK_MS / 1000.0);
        LatLng at = positionAt(travelled);
        AMapNaviLocation location = new AMapNaviLocation(at.latitude, at.longitude);
        int left = (int) Math.round(routeLength - travelled);
        NaviInfo info = new NaviInfo(left, speed > 0 ? (int) Math.round(left / speed) : 0);
        for (AMapNaviListener l : copy()) {
            l.onLocationChange(location);
            l.onNaviInfoUpdate(info);
        }
        if (pageCallback != null) {
            pageCallback.onLocationChange(location);
        }
        // legEnds holds the end of each leg: all but the last end at a waypoint
        while (nextWayPoint < legEnds.size() - 1 && travelled >= legEnds.get(nextWayPoint)) {
            int way = nextWayPoint++;
            for (AMapNaviListener l : copy()) {
                l.onArrivedWayPoint(way);
            }
            if (pageCallback != null) {
                pageCallback.onArrivedWayPoint(way);
            }
        }
        if (travelled >= routeLength) {
            navigating = false;
            announce("到达目的地，本次导航结束");
            for (AMapNaviListener l : copy()) {
                l.onArriveDestination();
                l.onEndEmulatorNavi();
            }
            if (pageCallback != null) {
                pageCallback.onArriveDestination(true);
            }
            return;
        }
        main.postDelayed(tick, TICK_MS);
    }

    private LatLng positionAt(double distance) {
        double legStart = 0;
        for (int i = 0; i < legEnds.size(); i++) {
            double legEnd = legEnds.get(i);
            if (distance <= legEnd || i == legEnds.size() - 1) {
                double f = legEnd > legStart ? (distance - legStart) / (legEnd - legStart) : 1;
                LatLng a = route.get(i);
                LatLng b = route.get(i + 1);
                return new LatLng(a.latitude + (b.latitude - a.latitude) * f,
                        a.longitude + (b.longitude - a.longitude) * f);
            }
            legStart = legEnd;
        }
        return route.get(route.size() - 1);
    }

    private void announce(String text) {
        for (AMapNaviListener l : copy()) {
            l.onGetNavigationText(text);
        }
        if (pageCallback != null) {
            pageCallback.onGetNavigationText(text);
        }
    }

    static String describe(int metres) {
        return metres >= 1000 ? String.format(java.util.Locale.CHINA, "%.1f公里", metres / 1000.0) : metres + "米";
    }

    private List<AMapNaviListener> copy() {
        return new ArrayList<>(listeners);
    }
}
