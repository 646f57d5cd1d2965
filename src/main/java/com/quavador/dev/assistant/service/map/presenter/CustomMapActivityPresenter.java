/*
 * Defines the callbacks a map screen implements so that incoming map commands can act on it. The
 * commands move the location marker, start or quit navigation, switch pages, zoom, and plot POI
 * results. The screen also reports back its current page, its destination and its zoom level.
 */
package com.quavador.dev.assistant.service.map.presenter;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.poisearch.PoiResult;

/**
 * 地图页的 Presenter：地图页实现 ICustomMapListener，由 InnerAmapNaviProxy 转发语音/云端的地图指令
 */
public class CustomMapActivityPresenter {

    public interface ICustomMapListener {
        void refreshLocationPosition(LatLng latLng, boolean showInMap);

        void startNavigate(Poi endPoi);

        void showPage(int page);

        void naviQuit();

        void mapZoom(boolean isZoomIn);

        /** 缩放 mapZoomInOutTimes 次后的地图级别 */
        float getMapZoomLevel(int mapZoomInOutTimes);

        int getCurrentPage();

        Poi getDestinationPoi();

        void showPoisOnMap(PoiResult poiResult, int totalCount);
    }
}
