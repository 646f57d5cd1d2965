package com.quavador.dev.assistant.service.map.manager;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.poisearch.PoiResult;
import com.quavador.dev.assistant.speechSdk.SpeechManager;
import com.quavador.dev.core.common.ALog;

/**
 * 地图管理：持续定位，记下当前位置；POI 搜索结果
 */
public class CustomMapManager {
    private static final String TAG = "CustomMapManager";
    private static final long LOCATION_INTERVAL_MS = 10 * 1000;
    private static final CustomMapManager INSTANCE = new CustomMapManager();

    /** 一次 POI 搜索的结果与其关键字 */
    public static class PoiSearchResult {
        private final String keyWord;
        private final PoiResult poiResult;

        public PoiSearchResult(String keyWord, PoiResult poiResult) {
            this.keyWord = keyWord;
            this.poiResult = poiResult;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public PoiResult getPoiResult() {
            return poiResult;
        }
    }

    private AMapLocationClient locationClient;
    private volatile LatLng currentLatLng = new LatLng(0, 0);

    public static CustomMapManager getInstance() {
        return INSTANCE;
    }

    /** 开始持续定位（重复调用无影响） */
    public synchronized void startLocation() {
        if (locationClient != null) {
            return;
        }
        Context context = SpeechManager.getInstance().getApplication();
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationOption(new AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                .setInterval(LOCATION_INTERVAL_MS));
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                } else if (location != null) {
                    ALog.e(TAG, "location error: " + location.getErrorCode() + ", " + location.getErrorInfo());
                }
            }
        });
        locationClient.startLocation();
    }

    /** 最近一次定位的位置（未定位时为 0,0） */
    public LatLng getCurrentLatLng() {
        return currentLatLng;
    }
}
