/*
 * Stand-in for AMap (com.amap.api): the route screen's events, and the views the app may put into it.
 */
package com.amap.api.navi;

import android.view.View;

import com.amap.api.navi.model.AMapNaviLocation;

public interface INaviInfoCallback {

    void onInitNaviFailure();

    void onGetNavigationText(String text);

    void onLocationChange(AMapNaviLocation location);

    void onArriveDestination(boolean isEmulatorNavi);

    void onStartNavi(int type);

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onStopSpeaking();

    void onReCalculateRoute(int type);

    void onExitPage(int pageType);

    void onStrategyChanged(int strategy);

    View getCustomNaviBottomView();

    View getCustomNaviView();

    void onArrivedWayPoint(int wayPoint);

    void onMapTypeChanged(int mapType);

    View getCustomMiddleView();

    void onNaviDirectionChanged(int direction);

    void onDayAndNightModeChanged(int mode);

    void onBroadcastModeChanged(int mode);

    void onScaleAutoChanged(boolean enabled);
}
