/*
 * Implements every AMapNaviListener callback, logging a handful of navigation lifecycle and route
 * events and leaving the rest empty. It holds no state beyond a log tag, so an instance can be
 * registered as it is. A subclass can override only the callbacks it needs while the others stay
 * no-ops. The logged events are init success and failure, navigation start, emulator end, arrival
 * at the destination or a way point, int-based route calculation results, recalculation for yaw or
 * traffic jam, and the remaining path distance.
 */
package com.quavador.companionapp.module.map.manager;

import android.util.Log;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

public class CustomAMapNaviListener implements AMapNaviListener {
    /**
     * Public and non-static, so a subclass that overrides a callback can log under the same tag.
     */
    public final String TAG = "CustomAMapNaviListener";

    @Override
    public void onInitNaviFailure() {
        Log.d(TAG, "onInitNaviFailure: ");
    }

    @Override
    public void onInitNaviSuccess() {
        Log.d(TAG, "onInitNaviSuccess: ");
    }

    @Override
    public void onStartNavi(int i) {
        // The int argument is not logged, so this line does not show which kind of navigation
        // started.
        Log.d(TAG, "onStartNavi: ");
    }

    @Override
    public void onEndEmulatorNavi() {
        Log.d(TAG, "onEndEmulatorNavi: ");
    }

    @Override
    public void onArriveDestination() {
        Log.d(TAG, "onArriveDestination: ");
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        // Only the integer failure code is logged. The AMapCalcRouteResult overload further down
        // is empty, so failures reported through that overload leave no log line.
        Log.d(TAG, "onCalculateRouteFailure: i = " + i);
    }

    @Override
    public void onReCalculateRouteForYaw() {
        Log.d(TAG, "onReCalculateRouteForYaw: ");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        Log.d(TAG, "onReCalculateRouteForTrafficJam: ");
    }

    @Override
    public void onArrivedWayPoint(int i) {
        Log.d(TAG, "onArrivedWayPoint: i = " + i);
    }

    /**
     * Empty, like most callbacks below. They exist only because the interface requires each
     * method.
     */
    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        // A null NaviInfo logs -1 instead of throwing, so a -1 in the log marks a missing update
        // rather than a real distance.
        Log.d(TAG, "onNaviInfoUpdate: pathRetainDistance = " + (naviInfo != null ? naviInfo.getPathRetainDistance() : -1));
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // The ternary yields an Integer, so a null array logs "ints.len = null" instead of
        // throwing. An array of two route ids logs "ints.len = 2".
        Log.d(TAG, "onCalculateRouteSuccess: ints.len = " + (ints == null? null : ints.length));
    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    /**
     * The three OnUpdateTrafficFacility overloads differ only in argument type, and all of them
     * ignore their input.
     */
    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    /**
     * Empty, like the AMapCalcRouteResult failure overload above. Only the int-based route
     * callbacks produce logs.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    /**
     * Both onGetNavigationText overloads discard the text.
     */
    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    /**
     * Empty; remaining-distance logging happens only in onNaviInfoUpdate.
     */
    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }
}
