/*
 * Implements the SDK's navigation info callback by logging lifecycle and route events with their
 * raw int arguments. The display-mode, speech and location callbacks are empty, and all three
 * custom view hooks return null, so no views of its own are supplied.
 */
package com.quavador.dev.assistant.service.map.manager;

import android.view.View;

import com.quavador.dev.core.common.ALog;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;

public class CustomNaviInfoCallback implements INaviInfoCallback {

    private static final String TAG = "CustomNaviInfoCallback";

    @Override
    public void onInitNaviFailure() {
        ALog.d(TAG, "onInitNaviFailure: ");
    }

    @Override
    public void onArriveDestination(boolean b) {
        ALog.d(TAG, "onArriveDestination: b = " + b);
    }

    @Override
    public void onStartNavi(int i) {
        ALog.d(TAG, "onStartNavi: i = " + i);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // Logs the string null when the route id array is null and its length otherwise, so a null
        // array cannot throw.
        ALog.d(TAG, "onCalculateRouteSuccess: ints.len = " + (ints == null ? null : ints.length));
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        ALog.d(TAG, "onCalculateRouteFailure: i = " + i);
    }

    @Override
    public void onReCalculateRoute(int i) {
        ALog.d(TAG, "onReCalculateRoute: i= " + i);
    }

    @Override
    public void onExitPage(int i) {
        ALog.d(TAG, "onExitPage: i = " + i);
    }

    /**
     * Strategy, direction, day/night, broadcast and scale changes are ignored, unlike map type
     * changes, which are logged.
     */
    @Override
    public void onStrategyChanged(int i) {

    }

    /**
     * Returning null here and from the two view getters below supplies no view of its own.
     */
    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {
        ALog.d(TAG, "onArrivedWayPoint: i = " + i);
    }

    @Override
    public void onMapTypeChanged(int i) {
        ALog.d(TAG, "onMapTypeChanged: i = " + i);
    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }

    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onStopSpeaking() {

    }
}
