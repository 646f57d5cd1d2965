/*
 * Stand-in for AMap (com.amap.api): what the route screen is to do: start (null = the user's position), waypoints, destination,
 * way of travel, first page, route strategy and car. The other settings style the real SDK's screen;
 * the stand-in's plain screen keeps them without use.
 */
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.AMapCarInfo;

import java.util.ArrayList;
import java.util.List;

public class AmapNaviParams {

    private final Poi start;
    private final List<Poi> ways;
    private final Poi end;
    private final AmapNaviType naviType;
    private final AmapPageType pageType;
    private int routeStrategy;
    private AMapCarInfo carInfo;
    private boolean needDestroyDriveManagerInstanceWhenNaviExit;
    private boolean useInnerVoice;
    private boolean multipleRouteNaviMode;
    private boolean secondActionVisible;
    private boolean trafficEnabled;
    private boolean showRouteStrategyPreferenceView;
    private boolean showCrossImage;
    private boolean scaleAutoChangeEnable;
    private int naviMode;
    private int dayAndNightMode;
    private int carDirectionMode;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.ways = ways != null ? new ArrayList<>(ways) : new ArrayList<Poi>();
        this.end = end;
        this.naviType = naviType != null ? naviType : AmapNaviType.DRIVER;
        this.pageType = pageType != null ? pageType : AmapPageType.ROUTE;
    }

    public Poi getStart() {
        return start;
    }

    public List<Poi> getWays() {
        return ways;
    }

    public Poi getEnd() {
        return end;
    }

    public AmapNaviType getNaviType() {
        return naviType;
    }

    public AmapPageType getPageType() {
        return pageType;
    }

    public AmapNaviParams setRouteStrategy(int strategy) {
        this.routeStrategy = strategy;
        return this;
    }

    public int getRouteStrategy() {
        return routeStrategy;
    }

    public AmapNaviParams setCarInfo(AMapCarInfo carInfo) {
        this.carInfo = carInfo;
        return this;
    }

    public AMapCarInfo getCarInfo() {
        return carInfo;
    }

    public AmapNaviParams setNeedDestroyDriveManagerInstanceWhenNaviExit(boolean need) {
        this.needDestroyDriveManagerInstanceWhenNaviExit = need;
        return this;
    }

    public boolean isNeedDestroyDriveManagerInstanceWhenNaviExit() {
        return needDestroyDriveManagerInstanceWhenNaviExit;
    }

    public AmapNaviParams setUseInnerVoice(boolean use) {
        this.useInnerVoice = use;
        return this;
    }

    public AmapNaviParams setMultipleRouteNaviMode(boolean multiple) {
        this.multipleRouteNaviMode = multiple;
        return this;
    }

    public AmapNaviParams setSecondActionVisible(boolean visible) {
        this.secondActionVisible = visible;
        return this;
    }

    public AmapNaviParams setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
        return this;
    }

    public AmapNaviParams setShowRouteStrategyPreferenceView(boolean show) {
        this.showRouteStrategyPreferenceView = show;
        return this;
    }

    public AmapNaviParams setShowCrossImage(boolean show) {
        this.showCrossImage = show;
        return this;
    }

    public AmapNaviParams setScaleAutoChangeEnable(Context context, boolean enable) {
        this.scaleAutoChangeEnable = enable;
        return this;
    }

    public AmapNaviParams setNaviMode(int mode) {
        this.naviMode = mode;
        return this;
    }

    public AmapNaviParams setDayAndNightMode(Context context, int mode) {
        this.dayAndNightMode = mode;
        return this;
    }

    public AmapNaviParams setCarDirectionMode(Context context, int mode) {
        this.carDirectionMode = mode;
        return this;
    }
}
