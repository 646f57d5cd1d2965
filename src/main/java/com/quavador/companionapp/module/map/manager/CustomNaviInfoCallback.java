/*
 * Implements INaviInfoCallback by logging navigation lifecycle events with their int or boolean
 * argument and ignoring the other events. The three custom-view getters return null, so the class
 * supplies no views of its own to the navigation screen.
 */
package com.quavador.companionapp.module.map.manager;

import android.util.Log;
import android.view.View;

import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;

public class CustomNaviInfoCallback implements INaviInfoCallback {
    private static final String TAG = "CustomNaviInfoCallback";

    @Override
    public void onInitNaviFailure() {
        Log.d(TAG, "onInitNaviFailure: ");
    }

    @Override
    public void onArriveDestination(boolean b) {
        // The boolean is logged as it arrives, with no interpretation.
        Log.d(TAG, "onArriveDestination: b = " + b);
    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onStartNavi(int i) {
        Log.d(TAG, "onStartNavi: i = " + i);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // A null array logs "null" rather than throwing.
        Log.d(TAG, "onCalculateRouteSuccess: ints.len = " + (ints == null? null : ints.length));
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        Log.d(TAG, "onCalculateRouteFailure: i = " + i);
    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {
        // The int argument is logged as it is received.
        Log.d(TAG, "onReCalculateRoute: i= " + i);
    }

    @Override
    public void onExitPage(int i) {
        Log.d(TAG, "onExitPage: i = " + i);
    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public View getCustomNaviBottomView() {
        // Null is returned here and by the other two view getters.
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public void onArrivedWayPoint(int i) {
        Log.d(TAG, "onArrivedWayPoint: i = " + i);
    }

    @Override
    public void onMapTypeChanged(int i) {
        Log.d(TAG, "onMapTypeChanged: i = " + i);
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
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }
}
