/*
 * Callbacks for cloud map commands, one method per command; the two search methods answer with an
 * AmapErroCode, and the rest return nothing.
 */
package com.quavador.dev.speech.sdk.mqtt.Amap;

import com.quavador.dev.speech.sdk.entity.Amap.AmapErroCode;
import com.quavador.dev.speech.sdk.entity.Amap.MapControlBean;
import com.quavador.dev.speech.sdk.entity.Amap.MapInfoQueryBean;
import com.quavador.dev.speech.sdk.entity.Amap.PoiNameBean;
import com.quavador.dev.speech.sdk.entity.Amap.ShowPoiListBean;

/**
 * 云端地图指令（MqttBusiness 分发）
 */
public interface AmapMqttListener {
    void showPoiListDirectly(ShowPoiListBean showPoiListBean);

    AmapErroCode searchPoiList(PoiNameBean poiNameBean);

    /**
     * Takes the center, keyword and device id as separate strings, whereas searchPoiList takes a
     * bean.
     */
    AmapErroCode searchPoiNearbyList(String center, String keyWord, String deviceId);

    void selectPoiNavigate(int index, String deviceId);

    void turnPageMap(int direction, int num, String deviceId);

    void naviQuit();

    void mapControl(MapControlBean mapControlBean);

    void mapInfoQuery(MapInfoQueryBean mapInfoQueryBean);

    /**
     * Receives the point as latitude and longitude doubles, plus the mapinfo string.
     */
    void addWayPointAndContinueLastNavi(String mapinfo, double latitude, double longitude);
}
