/*
 * Declares what a map and navigation screen offers its callers: switching between map and
 * navigation pages, reading navigation state, zooming, paging through POI results and starting POI
 * searches whose results arrive through a listener.
 */
package com.quavador.dev.assistant.service.map.callback;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

public interface IShowOnOutMapNaviPageCallback {
    void jumpToNaviPage(Poi poi);
    void jumpToMapPage();
    NaviInfo getCurrentNaviInfo();
    boolean isNavigating();
    void zoomMap(boolean isZoomIn);
    void turnPage(int page, int maxPages);
    float getMapZoomLevel(int mapZoomInOutTimes);
    void showPoisOnMap(PoiResult poiResult, int totalCount);
    /**
     * Results come back asynchronously through the listener's callback, not as a return value.
     */
    void searchPOIAsyn(PoiSearch poiSearch, PoiSearch.OnPoiSearchListener listener);

    int getMaxPages();
    int getCurrentPage();
    int getMaxItemsOnePage();
    boolean isOnMapPage();
    boolean isOnNaviPage();
    void quitMap();
}
