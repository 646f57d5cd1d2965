package com.quavador.dev.assistant.service.map.manager;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.quavador.companionapp.module.map.util.AMapUtil;
import com.quavador.dev.assistant.speechSdk.SpeechManager;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.global.GlobalInfo;
import com.quavador.dev.speech.sdk.entity.Amap.AmapErroCode;
import com.quavador.dev.speech.sdk.entity.Amap.PoiNameBean;
import com.quavador.dev.speech.sdk.entity.Amap.ShowPoiListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 地图管理：持续定位，记下当前位置；POI 搜索结果；云端地图指令（AmapManager）经 InnerAmapNaviProxy 作用于地图页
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

    /** 云端地图指令的执行结果 */
    public interface ExecuteResultListener {
        void selectResult(int status, String message);

        void turnpageResult(int status, String message);

        void mapShowResult(int status, String message);

        void mapZoomResult(int status, String message);

        void mapRemainderDistanceResult(int status, String message, String engineType);

        void mapRemainderTimeResult(int status, String message, String engineType);

        void mapCurrentLocationResult(int status, String message, String engineType);

        void mapDestNameResult(int status, String message, String engineType);
    }

    private AMapLocationClient locationClient;
    private volatile LatLng currentLatLng = new LatLng(0, 0);
    private volatile String currentCity = "";
    private volatile String currentAddress = "";

    private final List<PoiSearch.OnPoiSearchListener> mPoiSearchListenerList = new CopyOnWriteArrayList<>();
    private ExecuteResultListener mExecuteResultListener;
    /** 最近一次搜索的结果（一次搜出全部分页：PAGE_ITEM_MAX_NUM * PAGE_MAX_NUM 条） */
    private PoiResult mPoiResult;
    private int mPageIndex = 0;
    /** 当前地图列表页是否由语音请求搜索而显示 */
    private boolean showPoiListPageByVoice = false;
    /** 继续上次导航时加入的途经点 */
    private final List<Poi> mWayPoint = new ArrayList<>();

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
                    currentCity = location.getCity() == null ? "" : location.getCity();
                    currentAddress = location.getAddress() == null ? "" : location.getAddress();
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

    public void registerPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        if (listener != null && !mPoiSearchListenerList.contains(listener)) {
            mPoiSearchListenerList.add(listener);
        }
    }

    public void unRegisterPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        mPoiSearchListenerList.remove(listener);
    }

    public void registerExecuteResultlistener(ExecuteResultListener listener) {
        mExecuteResultListener = listener;
    }

    public void unRegisterExecuteResultlistener() {
        mExecuteResultListener = null;
    }

    public void setShowPoiListPageByVoice(boolean showPoiListPageByVoice) {
        this.showPoiListPageByVoice = showPoiListPageByVoice;
    }

    /** 搜索结果：记下、在地图页显示，再转给注册的监听 */
    private final PoiSearch.OnPoiSearchListener mPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int code) {
            mPoiResult = result;
            mPageIndex = 0;
            if (result != null && result.getPois() != null) {
                InnerAmapNaviProxy.getInstance().showPoisOnMap(result, result.getPois().size());
            }
            for (PoiSearch.OnPoiSearchListener listener : mPoiSearchListenerList) {
                listener.onPoiSearched(result, code);
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int code) {
        }
    };

    /** 按用户说的目的地搜索（修饰语 + 目的地名/类型，限定城市） */
    public void doSearchQuery(PoiNameBean poiNameBean) {
        searchQueryPoi(poiNameBean, null);
    }

    /** 周边搜索：有中心语义时先搜出中心点，否则以当前位置为中心，5 公里内按距离排序 */
    public void doSearchQueryNearby(final PoiNameBean poiNameBean) {
        String center = poiNameBean.getPoi_modify();
        if (TextUtils.isEmpty(center)) {
            poiNameBean.setPoi_modify("");
            LatLng latLng = currentLatLng;
            searchQueryPoi(poiNameBean, new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 5000, true));
            return;
        }
        PoiSearch.Query centerQuery = new PoiSearch.Query(center, "", "");
        centerQuery.setPageSize(1);
        PoiSearch centerSearch = new PoiSearch(SpeechManager.getInstance().getApplication(), centerQuery);
        InnerAmapNaviProxy.getInstance().searchPOIAsyn(centerSearch, new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int code) {
                if (code != 1000 || result == null || result.getPois() == null || result.getPois().isEmpty()) {
                    ALog.w(TAG, "doSearchQueryNearby: no center found for " + poiNameBean.getPoi_modify());
                    mPoiSearchListener.onPoiSearched(result, code);
                    return;
                }
                poiNameBean.setPoi_modify("");
                searchQueryPoi(poiNameBean, new PoiSearch.SearchBound(result.getPois().get(0).getLatLonPoint(), 5000, true));
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int code) {
            }
        });
    }

    private void searchQueryPoi(PoiNameBean poiNameBean, PoiSearch.SearchBound bound) {
        mPoiResult = null;
        String modify = !TextUtils.isEmpty(poiNameBean.getPoi_modify()) ? poiNameBean.getPoi_modify()
                : (TextUtils.isEmpty(poiNameBean.getDst_modify()) ? "" : poiNameBean.getDst_modify());
        String dstName = !TextUtils.isEmpty(poiNameBean.getPoi()) ? poiNameBean.getPoi()
                : (!TextUtils.isEmpty(poiNameBean.getDst_name()) ? poiNameBean.getDst_name()
                : (!TextUtils.isEmpty(poiNameBean.getDst_tgt()) ? poiNameBean.getDst_tgt() : ""));
        String dstType = TextUtils.isEmpty(poiNameBean.getDst_type()) ? "" : poiNameBean.getDst_type();
        String keyWord = modify + (TextUtils.isEmpty(dstName) ? dstType : dstName);
        String city = TextUtils.isEmpty(poiNameBean.getCity_name()) ? "" : poiNameBean.getCity_name();
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", city);
        query.setPageSize(InnerAmapNaviProxy.PAGE_ITEM_MAX_NUM * InnerAmapNaviProxy.PAGE_MAX_NUM);
        PoiSearch poiSearch = new PoiSearch(SpeechManager.getInstance().getApplication(), query);
        if (bound != null) {
            poiSearch.setBound(bound);
        }
        ALog.d(TAG, "searchQueryPoi keyWord = " + keyWord + " ,city = " + city + " ,bound = " + bound);
        InnerAmapNaviProxy.getInstance().searchPOIAsyn(poiSearch, mPoiSearchListener);
    }

    /** 直接显示云端给出的列表：地图页显示最近一次的搜索结果 */
    public void showPoiListDirectly(ShowPoiListBean showPoiListBean) {
        if (mPoiResult != null) {
            mPageIndex = 0;
            InnerAmapNaviProxy.getInstance().showPoisOnMap(mPoiResult, showPoiListBean.getCount());
        }
    }

    /** 选择当前页的第 index 个（从 1 起）并导航 */
    public void startNavigate(int index) {
        List<PoiItem> pois = mPoiResult == null ? null : mPoiResult.getPois();
        int position = index - 1 + mPageIndex * InnerAmapNaviProxy.PAGE_ITEM_MAX_NUM;
        if (index < 1 || index > InnerAmapNaviProxy.PAGE_ITEM_MAX_NUM || pois == null || position >= pois.size()) {
            if (mExecuteResultListener != null) {
                mExecuteResultListener.selectResult(1, "超出列表个数范围");
            }
            return;
        }
        if (mExecuteResultListener != null) {
            mExecuteResultListener.selectResult(0, "成功");
        }
        PoiItem poiItem = pois.get(position);
        if (InnerAmapNaviProxy.getInstance().isOnMapPage()) {
            InnerAmapNaviProxy.getInstance().jumpToNaviPage(new Poi(poiItem.getTitle(),
                    new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()), poiItem.getPoiId()));
        }
    }

    /** direction: 0 上一页，-1 按页码 pageNum（从 1 起），其他为下一页 */
    public void turnPageMap(int direction, int pageNum) {
        int page;
        if (direction == 0) {
            page = mPageIndex - 1;
        } else if (direction != -1) {
            page = mPageIndex + 1;
        } else {
            page = pageNum - 1;
        }
        List<PoiItem> pois = mPoiResult == null ? null : mPoiResult.getPois();
        if (pois == null || pois.isEmpty()) {
            if (mExecuteResultListener != null) {
                mExecuteResultListener.turnpageResult(1, "app端搜索列表已清空");
            }
            return;
        }
        if (page < 0 || page > InnerAmapNaviProxy.PAGE_MAX_NUM - 1 || page > (pois.size() - 1) / InnerAmapNaviProxy.PAGE_ITEM_MAX_NUM) {
            if (mExecuteResultListener != null) {
                mExecuteResultListener.turnpageResult(1, "超出列表页数范围");
            }
            return;
        }
        mPageIndex = page;
        if (mExecuteResultListener != null) {
            mExecuteResultListener.turnpageResult(0, "成功");
        }
        InnerAmapNaviProxy.getInstance().turnPage(mPageIndex, InnerAmapNaviProxy.PAGE_MAX_NUM);
    }

    public void naviQuit() {
        InnerAmapNaviProxy.getInstance().quitMap();
    }

    public void mapZoom(boolean isZoomIn) {
        InnerAmapNaviProxy.getInstance().zoomMap(isZoomIn);
    }

    public float getMapZoomLevel(int mapZoomInOutTimes) {
        return InnerAmapNaviProxy.getInstance().getMapZoomLevel(mapZoomInOutTimes);
    }

    public void mapRemainderTime() {
        NaviInfo naviInfo = InnerAmapNaviProxy.getInstance().getCurrentNaviInfo();
        if (mExecuteResultListener == null) {
            return;
        }
        if (!GlobalInfo.getIsNavigating()) {
            mExecuteResultListener.mapRemainderTimeResult(AmapErroCode.NOT_IN_NAVIGATING.getCode(), AmapErroCode.NOT_IN_NAVIGATING.getDesc(), "");
        } else if (naviInfo == null) {
            mExecuteResultListener.mapRemainderTimeResult(AmapErroCode.FAILED.getCode(), AmapErroCode.FAILED.getDesc(), "");
        } else {
            mExecuteResultListener.mapRemainderTimeResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc(),
                    AMapUtil.getFriendlyUnitTime(naviInfo.getPathRetainTime()));
        }
    }

    public void mapRemainderDistance() {
        NaviInfo naviInfo = InnerAmapNaviProxy.getInstance().getCurrentNaviInfo();
        if (mExecuteResultListener == null) {
            return;
        }
        if (!GlobalInfo.getIsNavigating()) {
            mExecuteResultListener.mapRemainderDistanceResult(AmapErroCode.NOT_IN_NAVIGATING.getCode(), AmapErroCode.NOT_IN_NAVIGATING.getDesc(), "");
        } else if (naviInfo == null) {
            mExecuteResultListener.mapRemainderDistanceResult(AmapErroCode.FAILED.getCode(), AmapErroCode.FAILED.getDesc(), "");
        } else {
            mExecuteResultListener.mapRemainderDistanceResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc(),
                    AMapUtil.getFriendlyUnitDistance(naviInfo.getPathRetainDistance()));
        }
    }

    public void mapCurrentLocation() {
        if (mExecuteResultListener != null) {
            if (TextUtils.isEmpty(currentAddress)) {
                mExecuteResultListener.mapCurrentLocationResult(AmapErroCode.FAILED.getCode(), AmapErroCode.FAILED.getDesc(), "");
            } else {
                mExecuteResultListener.mapCurrentLocationResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc(), currentAddress);
            }
        }
        InnerAmapNaviProxy.getInstance().refreshLocation(currentLatLng, true);
    }

    public void mapDestName() {
        if (mExecuteResultListener == null) {
            return;
        }
        Poi dest = InnerAmapNaviProxy.getInstance().getDestinationPoi();
        if (!GlobalInfo.getIsNavigating()) {
            mExecuteResultListener.mapDestNameResult(AmapErroCode.NOT_IN_NAVIGATING.getCode(), AmapErroCode.NOT_IN_NAVIGATING.getDesc(), "");
        } else if (dest == null || TextUtils.isEmpty(dest.getName())) {
            mExecuteResultListener.mapDestNameResult(AmapErroCode.FAILED.getCode(), AmapErroCode.FAILED.getDesc(), "");
        } else {
            mExecuteResultListener.mapDestNameResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc(), dest.getName());
        }
    }

    /** 加入途经点，按记录的上次目的地继续导航 */
    public void addWayPointAndContinueLastNavi(String mapinfo, double latitude, double longitude) {
        mWayPoint.add(new Poi(mapinfo, new LatLng(latitude, longitude), ""));
        InnerAmapNaviProxy.getInstance().getNaviStateRecord().getDestinationBean(new NaviStateRecord.ICallback() {
            @Override
            public void backNaviStateBean(NaviStateBean bean) {
                if (bean != null && !TextUtils.isEmpty(bean.getPoiName()) && InnerAmapNaviProxy.getInstance().isOnMapPage()) {
                    InnerAmapNaviProxy.getInstance().jumpToNaviPage(new Poi(bean.getPoiName(),
                            new LatLng(bean.getLatitude(), bean.getLongitude()), ""));
                }
            }
        });
    }
}
