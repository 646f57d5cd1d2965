/*
 * Callback contract for map actions: an implementer receives control and query requests, POI list
 * display, paging and navigation choices, and answers the two POI searches by returning an
 * AmapErroCode rather than through another callback.
 */
package com.quavador.companionapp.sdk.mqtt.Amap;

import com.quavador.companionapp.sdk.entity.Amap.AmapErroCode;
import com.quavador.companionapp.sdk.entity.Amap.MapControlBean;
import com.quavador.companionapp.sdk.entity.Amap.MapInfoQueryBean;
import com.quavador.companionapp.sdk.entity.Amap.PoiNameBean;
import com.quavador.companionapp.sdk.entity.Amap.ShowPoiListBean;

public interface AmapMqttListener {
    void mapControl(MapControlBean mapControlBean);

    void mapInfoQuery(MapInfoQueryBean mapInfoQueryBean);

    void showPoiListDirectly(ShowPoiListBean showPoiListBean);

    void turnPageMap(int currentPageNumber,int totalPageNumber,String direction);

    void selectPoiNavigate(int navigateNum,String naviType);
    void naviQuit();
    /**
     *用户语音导航到的目的地
     */
    AmapErroCode searchPoiList(PoiNameBean address);

    /**
     * Longitude and latitude arrive as strings, so any parsing falls to the implementer.
     */
    AmapErroCode searchPoiNearbyList(String tags,String longitude,String latitude);
}
