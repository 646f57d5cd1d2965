/*
 * A process-wide singleton that holds the map module's state and the work behind voice and screen
 * commands. It tracks location fixes from an AMap location client and turns a parsed PoiNameBean
 * into asynchronous POI keyword searches. It also keeps the cached, paged result list with its
 * current page, plus navigation status. mPoiSearchListener stores each main search result with its
 * arrival time in mPoiResult and passes it on to registered listeners. startNavigate and
 * setPageIndex later read that cache. Side searches fill mSrcPoint and mWayPoint. Outcomes of
 * commands go back through one ExecuteResultListener, and UI actions go through
 * ICustomMapListener.
 */
package com.quavador.companionapp.module.map.manager;

import android.content.Context;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.map.presenter.CustomMapFragmentPresenter;
import com.quavador.companionapp.module.map.util.AMapUtil;
import com.quavador.companionapp.module.map.util.CircularQueue;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.Amap.AmapErroCode;
import com.quavador.companionapp.sdk.entity.Amap.PoiNameBean;
import com.quavador.companionapp.sdk.entity.Amap.ShowPoiListBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.ParcelableUtil;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Input history (per user id) and car info (per device id) are also kept here and persisted in
 * SharedPrefs, so the same instance serves every screen.
 */
public class CustomMapManager {

    private static final String TAG = CustomMapManager.class.getSimpleName();

    /**
     * Three items per page and three pages give nine results at most, which matches the page size
     * of 9 used by the keyword searches. Page index 2 covers items 6 to 8.
     */
    public static final int PAGE_ITEM_MAX_NUM = 3;
    public static final int PAGE_MAX_NUM = 3;

    /**
     * Every main search result is delivered to each entry in this list. A listener added twice is
     * called twice.
     */
    private List<PoiSearch.OnPoiSearchListener> mPoiSearchListenerList = new ArrayList<>();
    private List<IRemoveTask> mIRemoveTaskList = new ArrayList<>();

    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    /**
     * Assigned only in initLocation. Until that runs it is null, and that null is what
     * strategyConvert and the navigation listener calls pass to AMapNavi.getInstance.
     */
    private Context mApplicationContext;
    /**
     * Stays null until the first successful fix; only the location listener assigns it.
     */
    private LatLng mCurrentLatLng;
    /**
     * Starts empty and is used as the city argument of a search whenever the bean names no area.
     */
    private String mCurrentCityName = "";
    private String mCurrentDestName; //当前导航目的地名字
    private String mCurrentAddress = ""; //当前位置

    /**
     * Zero-based page of the cached list. It is changed only by setPageIndex; no new search resets
     * it.
     */
    private int mPageIndex = 0;

    /**
     * Replaced by every searchPoi call, including the way-point and source side searches. The main
     * keyword search is issued last, so getQuery normally returns its query.
     */
    private PoiSearch mPoiSearch;
    private PoiSearch.Query mPoiQuery;

    /**
     * Set to null at the start of every search and filled only by mPoiSearchListener. Side
     * searches use their own listeners and never fill it, so it always holds the latest main
     * result or nothing.
     */
    private PoiSearchResult mPoiResult;

    /**
     * A single listener despite the name; a later registration replaces the earlier one.
     */
    private ExecuteResultListener mExecuteResultListenerList;
    private CustomMapFragmentPresenter.ICustomMapListener mCustomMapListener;

    /**
     * Cleared by every searchQueryPoi and filled later by an asynchronous side search, so it can
     * still be empty when the result list arrives.
     */
    private List<Poi> mWayPoint = new ArrayList<>();
    private Poi mSrcPoint;
    /**
     * Overwritten by each searchQueryPoi from the bean's travel method and strategy text.
     */
    private AmapNaviType mNaviMode = AmapNaviType.DRIVER;
    private int mPathPlanningStrategy = 0;

    //记录输入历史
    private static CircularQueue<String> mHistoryInputQueue;

    //标记当前是否是因为语音请求搜索 因此才显示地图列表页
    private boolean showPoiListPageByVoice = false;

    /**
     * Latest update from the navigation listener. It is reset to null when navigation listening
     * starts or stops, so remainder queries report FAILED until a new update arrives.
     */
    private NaviInfo mCurrentNaviInfo;

    /**
     * 设置定位模式 高精度模式下定位间隔更短
     * @param mode
     */
    public void setLocationMode(AMapLocationClientOption.AMapLocationMode mode) {
        // Without a client this calls initLocation, which creates the client and applies
        // Battery_Saving. The recursive call then applies the requested mode, so it recurses only
        // once.
        if (mLocationClient != null) {
            Log.d(TAG, "setLocationMode mode = " + mode);
            mLocationOption.setLocationMode(mode);
            // Hight_Accuracy sets a 2000 ms interval, and any other mode sets 20000 ms.
            if (mode == AMapLocationClientOption.AMapLocationMode.Hight_Accuracy) {
                mLocationOption.setInterval(2000);
            } else {
                mLocationOption.setInterval(20000);
            }
            mLocationClient.setLocationOption(mLocationOption);
        } else {
            initLocation();
            setLocationMode(mode);
        }
    }

    /**
     * 启动定位
     */
    public void startLocation() {
        // 是否定位成功具体获取时通过回调处理
        if (mLocationClient != null) {
            Log.d(TAG, "startLocation");
            // Stopping first means a repeated call restarts the client instead of starting it
            // twice.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        } else {
            initLocation();
            // The recursion ends after one step because initLocation has just created
            // mLocationClient.
            startLocation();
        }
    }

    /**
     * 销毁定位
     */
    public void destroyLocation() {
        // Both fields are nulled so that a later startLocation or setLocationMode builds a fresh
        // client through initLocation.
        if (mLocationClient != null) {
            Log.d(TAG, "destroyLocation");
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    /**
     * When device info is cleared, the history queue is dropped and the next access reloads it
     * from prefs under the then-current user id. Way points are also cleared.
     */
    private GlobalInfo.ICallback mClearGlobalInfo = new GlobalInfo.ICallback() {
        @Override
        public void clearAllDeviceInfo() {
            Log.d(TAG, "clearAllDeviceInfo: ");
            if (mHistoryInputQueue != null) {
                mHistoryInputQueue.clear();
            }
            mHistoryInputQueue = null;
            mWayPoint.clear();
        }
    };

    /**
     * The JVM creates INSTANCE once, on the first getInstance call, when this holder class is
     * initialised.
     */
    private static class CustomMapModelHolder {
        private static final CustomMapManager INSTANCE = new CustomMapManager();
    }

    private CustomMapManager() {
        // Runs once, so mClearGlobalInfo is registered only a single time for the process.
        GlobalInfo.regitsterCallbacks(mClearGlobalInfo);
    }

    public static CustomMapManager getInstance() {
        return CustomMapModelHolder.INSTANCE;
    }

    /**
     * The list is set at field creation and never reassigned, so every registered task is told in
     * the order it was added.
     */
    public void removeMapNaviTask() {
        Log.i(TAG, "removeMapNaviTask");
        if (mIRemoveTaskList != null) {
            for (IRemoveTask iRemoveTask : mIRemoveTaskList) {
                iRemoveTask.removeMapNaviTask();
            }
        }
    }

    //定位 设置定位监听
    public void setCustomMapListener(CustomMapFragmentPresenter.ICustomMapListener listener) {
        this.mCustomMapListener = listener;
    }

    /**
     * Duplicates are allowed. remove drops only the first matching entry, so a listener added
     * twice must be removed twice.
     */
    public void setIRemoveTaskListener(IRemoveTask listener) {
        if (listener != null) {
            this.mIRemoveTaskList.add(listener);
        }
    }

    public void removeIRemoveTaskListener(IRemoveTask listener) {
        if (listener != null) {
            this.mIRemoveTaskList.remove(listener);
        }
    }

    //注册搜索监听 当前用来更新地图POI列表
    public void registerPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        // A listener that registers shortly after a search finished still gets that result. The
        // last cached result is replayed only if it arrived less than 5 s ago. For example, a
        // result stored at 10.0 s is replayed to a listener registering at 13.2 s (3200 ms), but
        // not at 15.5 s. Failed results are replayed too, with their code.
        if (listener != null) {
            this.mPoiSearchListenerList.add(listener);
            if (mPoiResult != null) {
                long time = new Date().getTime() - mPoiResult.getCallDate().getTime();
                if (0 < time && time < 5000) { //查询结果返回距离现在的时间间隔在5s内，则让registerPoiSearchListener方法调用方能获取到搜索结果
                    listener.onPoiSearched(mPoiResult.getPoiResult(), mPoiResult.getErroCode());
                }
            }
        }
    }

    public void unRegisterPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        if (listener != null) {
            this.mPoiSearchListenerList.remove(listener);
        }
    }

    //注册执行结果监听
    public void registerExecuteResultlistener(ExecuteResultListener executeResultListener) {
        // A null argument is ignored, so clearing the listener requires
        // unRegisterExecuteResultlistener.
        if (executeResultListener != null) {
            this.mExecuteResultListenerList = executeResultListener;
        }
    }

    public void unRegisterExecuteResultlistener() {
        mExecuteResultListenerList = null;
    }

    public ExecuteResultListener getExecuteResultlistener() {
        return mExecuteResultListenerList;
    }

    /**
     * 获取当前地图坐标
     * @return
     */
    public LatLng getCurrentLatLng() {
        if (mCurrentLatLng == null) {
            // The (0, 0) placeholder is returned but not stored, so the field stays null until
            // the first fix.
            return new LatLng(0, 0);
        }
        return mCurrentLatLng;
    }

    /**
     * Only fixes with error code 0 change state. A failed fix is just logged, and the previous
     * position, city and address are kept.
     */
    private AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    mCurrentLatLng = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                    String city = aMapLocation.getCity();
                    // The city is pushed to the device only when it is non-empty and differs from
                    // the stored one.
                    if (!TextUtils.isEmpty(city) && !TextUtils.equals(mCurrentCityName, city)) {
                        // mCurrentCityName城市变化时，更新至设备
                        MqttManager.getInstance().syncLocationToDevice(city);
                    }
                    // Stored even when empty. So a sequence A, empty, A syncs A to the device
                    // twice.
                    mCurrentCityName = city;
                    GlobalInfo.setCurrentCityName(mCurrentCityName);
                    // Can be empty; mapCurrentLocation checks for that before reporting it.
                    mCurrentAddress = aMapLocation.getAddress();
                    if (mCustomMapListener != null) {
                        // Passes false here, whereas mapCurrentLocation passes true for the same
                        // callback.
                        mCustomMapListener.refreshLocationPosition(mCurrentLatLng, false);
                    }
                } else {
                    String errorStr = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                    Log.e(TAG, errorStr);
                }
            }
        }
    };

    /**
     * The context is refreshed on every call, even when the client already exists.
     */
    public void initLocation() {
        mApplicationContext = AppSdk.get().getContext();
        if (mLocationClient == null) {
            Log.d(TAG, "initLocation");
            mLocationClient = new AMapLocationClient(mApplicationContext);
            mLocationClient.setLocationListener(mAMapLocationListener);
            // The option must exist before setLocationMode runs, because with a client present
            // that method writes straight into mLocationOption.
            mLocationOption = new AMapLocationClientOption();
            setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            mLocationClient.setLocationOption(mLocationOption);
        }
    }

    /**
     * 根据用户说的关键字进行搜索 用以展示地图列表
     * @param poiNameBean
     */
    public void doSearchQuery(PoiNameBean poiNameBean) {
        // Page size 9 and page 0 with no bound, so the search covers the bean's area or, failing
        // that, the current city.
        searchQueryPoi(9, 0, null, mPoiSearchListener, poiNameBean);
    }

    /**
     * 根据用户说的关键字进行搜索 用以展示地图列表
     * 如果有中心点修饰语 则先查找这个地点的信息取他的经纬度作为中心点
     * 否则直接以当前经纬度作为中心点
     * @param poiNameBean
     */
    public void doSearchQueryNearby(PoiNameBean poiNameBean) {
        // At least one of the four name fields must be set. Otherwise nothing is searched and no
        // listener is told.
        if (poiNameBean == null
                || (TextUtils.isEmpty(poiNameBean.getPoi())
                && TextUtils.isEmpty(poiNameBean.getDst_type())
                && TextUtils.isEmpty(poiNameBean.getDst_tgt())
                && TextUtils.isEmpty(poiNameBean.getDst_name()))) {
            Log.e(TAG, "doSearchQueryNearby keyWord isEmpty");
            return;
        }
        // Takes the same modifier priority as the keyword builder, poi_modify before dst_modify,
        // and uses it as the centre place.
        String center = "";
        if (!TextUtils.isEmpty(poiNameBean.getPoi_modify())) {
            center = poiNameBean.getPoi_modify();
        } else if (!TextUtils.isEmpty(poiNameBean.getDst_modify())) {
            center = poiNameBean.getDst_modify();
        }
        if (TextUtils.isEmpty(center) ) { //如果没有中心语义，则取当前位置
            // Before the first fix nothing is searched, so list listeners receive no callback.
            if (mCurrentLatLng != null) {
                LatLonPoint centerPoi = new LatLonPoint(mCurrentLatLng.latitude, mCurrentLatLng.longitude);
                Log.i(TAG, "doSearchQueryNearby 中心点 centerPoi = 当前位置 经纬度 = "+ mCurrentLatLng.latitude + " ," + mCurrentLatLng.longitude);
                // The search is limited to a 5000 m radius around the current position.
                PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(centerPoi, 5000, true);
                searchQueryPoi(9, 0, searchBound, mPoiSearchListener, poiNameBean);
            } else {
                Log.e(TAG, "doSearchQueryNearby mCurrentLatLng == null");
            }
        } else {
            //先查询名称含有中心点的poi的经纬度 中心点的经纬度作为查找附近项目的关键值
            PoiSearch.OnPoiSearchListener centerListener = new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    // 1000 is treated as success by every search callback here, matching the code
                    // showPoiListDirectly uses for a good list.
                    if (rCode != 1000 || result == null || result.getQuery() == null) {
                        return;
                    }
                    List<PoiItem> pois = result.getPois();
                    if (pois != null && pois.size() > 0) {
                        LatLonPoint centerPoi = pois.get(0).getLatLonPoint();
                        Log.i(TAG, "doSearchQueryNearby 中心点 centerPoi = " + pois.get(0).getTitle() + " 经纬度 = "+ pois.get(0).getLatLonPoint());
                        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(centerPoi, 5000, true);
                        // The modifiers are cleared on the caller's bean before the second search,
                        // so the centre word is not prefixed to the keyword again. For example,
                        // poi "加油站" with poi_modify "人民广场" first finds "人民广场", then searches "加油站"
                        // around it instead of "人民广场加油站".
                        poiNameBean.setDst_modify("");
                        poiNameBean.setPoi_modify("");
                        searchQueryPoi(9, 0, searchBound, mPoiSearchListener, poiNameBean);
                    } else {
                        Log.w(TAG, "doSearchQueryNearby 未查询到中心点坐标");
                    }
                }
                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {}
            };

            // The centre search goes through searchQueryPoi too. Its bare bean resets the travel
            // mode to DRIVER and the strategy to 4, clears the source and way points, and nulls
            // mPoiResult. The second search then sets these from the real bean.
            PoiNameBean centerNameBean = new PoiNameBean();
            centerNameBean.setPoi(center);
            searchQueryPoi(1, 0, null, centerListener, centerNameBean);
        }
    }

    /**
     * mPoiResult is cleared first so that page turns and index selection fail instead of acting on
     * the old list while the new one is pending.
     */
    private void searchQueryPoi(int pageSize, int pageNum, PoiSearch.SearchBound searchBound, PoiSearch.OnPoiSearchListener listener, PoiNameBean poiNameBean) {
        mPoiResult = null;
        Log.d(TAG, "searchQueryPoi poiNameBean = " + poiNameBean);
        //1、填充查找区域
        StringBuilder addressSb = new StringBuilder();
        // The area parts are joined without separators, province first. "广东省" and "深圳市" become
        // "广东省深圳市", which becomes the query's city argument. If all parts are empty, searchPoi
        // falls back to the current city.
        if (!TextUtils.isEmpty(poiNameBean.getProvince_name())) {
            addressSb.append(poiNameBean.getProvince_name());
        }
        if (!TextUtils.isEmpty(poiNameBean.getCity_name())) {
            addressSb.append(poiNameBean.getCity_name());
        }
        if (!TextUtils.isEmpty(poiNameBean.getDistrict_name())) {
            addressSb.append(poiNameBean.getDistrict_name());
        }
        if (!TextUtils.isEmpty(poiNameBean.getCounty_city_name())) {
            addressSb.append(poiNameBean.getCounty_city_name());
        }
        if (!TextUtils.isEmpty(poiNameBean.getCounty_name())) {
            addressSb.append(poiNameBean.getCounty_name());
        }

        String address = addressSb.toString();
        //2、设置搜索联想 两个后缀 最终用来结合为搜索关键词
        String poi_modify = "";
        if (!TextUtils.isEmpty(poiNameBean.getPoi_modify())) {
            poi_modify = poiNameBean.getPoi_modify();
        } else if (!TextUtils.isEmpty(poiNameBean.getDst_modify())) {
            poi_modify = poiNameBean.getDst_modify();
        }
        //3、设置出行方式
        String naviMethod = poiNameBean.getNavi_method();
        // Empty text resets the mode to DRIVER. Non-empty text that matches none of the words
        // keeps whatever mode the previous search set.
        if (!TextUtils.isEmpty(naviMethod)) {
            if (naviMethod.contains("驾车") || naviMethod.contains("开车")) {
                mNaviMode = AmapNaviType.DRIVER;
            } else if (naviMethod.contains("步行") || naviMethod.contains("走路")) {
                mNaviMode = AmapNaviType.WALK;
            } else if (naviMethod.contains("骑行") || naviMethod.contains("骑车")) {
                mNaviMode = AmapNaviType.RIDE;
            }
        } else {
            mNaviMode = AmapNaviType.DRIVER;
        }
        //4、设置路径规划策略
        String strategy = poiNameBean.getStrategy(); //策略
        // bAvoidCongestion and bPriorityHighwayAvoidCongestion are always true. Only "不走高速" and
        // the toll-avoiding words leave bPrioritiesHighway false, and the toll words also set
        // bAvoidHighway. strategyConvert folds the five flags into one strategy code. Empty text
        // uses 4 directly.
        if (!TextUtils.isEmpty(strategy)) {
            boolean bAvoidCongestion = true; //躲避拥堵
            boolean bAvoidHighway = false; //不走高速
            boolean bAvoidCost = false; //避免收费
            boolean bPrioritiesHighway = false; //优先高速
            boolean bPriorityHighwayAvoidCongestion = true;

            if (strategy.contains("高速优先") || strategy.contains("优先高速")) {
                bPrioritiesHighway = true; //高速优先
            } else if (strategy.contains("不走高速")) {
                bAvoidHighway = true; //不走高速
            } else if (strategy.contains("避免收费") || strategy.contains("少收费") || strategy.contains("费用少")) {
                bAvoidCost = true; //避免收费
                bAvoidHighway = true; //不走高速
            } else if (strategy.contains("躲避拥堵") || strategy.contains("不堵")) {
                bPrioritiesHighway = true;
            } else if (strategy.contains("多路径")) {
                bPrioritiesHighway = true;
            } else {
                bPrioritiesHighway = true; //设定默认策略
            }
            mPathPlanningStrategy = AMapNavi.getInstance(mApplicationContext).strategyConvert(bAvoidCongestion, bAvoidHighway, bAvoidCost, bPrioritiesHighway, bPriorityHighwayAvoidCongestion);
        } else {
            mPathPlanningStrategy = 4;
        }

        //5、获取目的地名称
        String dstName = "";
        // The destination name is taken in priority order: poi, then dst_name, then dst_tgt.
        // dstType is used only when all three are empty.
        if (!TextUtils.isEmpty(poiNameBean.getPoi())) {
            dstName = poiNameBean.getPoi();
        } else if (!TextUtils.isEmpty(poiNameBean.getDst_name())) {
            dstName = poiNameBean.getDst_name();
        } else if (!TextUtils.isEmpty(poiNameBean.getDst_tgt())) {
            dstName = poiNameBean.getDst_tgt();
        }
        String dstType = "";
        if (!TextUtils.isEmpty(poiNameBean.getDst_type())) {
            dstType = poiNameBean.getDst_type();
        }
        // The modifier is prefixed to the name or type. For example, poi_modify "公司" with no name
        // and dst_type "停车场" gives the keyword "公司停车场".
        String keyWord = poi_modify + (TextUtils.isEmpty(dstName) && !TextUtils.isEmpty(dstType) ? dstType : dstName);

        //6、获取起点名称
        String srcName = "";
        if (!TextUtils.isEmpty(poiNameBean.getSrc_name())) {
            srcName = poiNameBean.getSrc_name();
        }
        //7、获取途经点
        setWayPoint(poiNameBean.getPassby_name(), address);
        //8、设置起点
        setSrcPoint(srcName, address);

        //最终搜索
        searchPoi(keyWord, address, searchBound, pageSize, pageNum, listener);
    }

    /**
     * The list is cleared first, so a search without a pass-by name leaves no way point. Only the
     * first hit of a one-item search is added.
     */
    private void setWayPoint(String passbyName, String address) {
        mWayPoint.clear();
        if (TextUtils.isEmpty(passbyName)) {
            return;
        }
        PoiSearch.OnPoiSearchListener listener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (rCode != 1000 || result == null || result.getQuery() == null) {
                    return;
                }
                List<PoiItem> pois = result.getPois();
                if (pois != null && pois.size() > 0) {
                    LatLonPoint passbyPoiPoint = pois.get(0).getLatLonPoint();
                    mWayPoint.add(new Poi(pois.get(0).getTitle(), new LatLng(passbyPoiPoint.getLatitude(), passbyPoiPoint.getLongitude()), ""));
                    Log.i(TAG, "setWayPoint onPoiSearched passbyName = " + pois.get(0).getTitle() + " 经纬度 = "+ passbyPoiPoint);
                } else
                    Log.w(TAG, "setWayPoint onPoiSearched 未查询到passbyName = " + "坐标" + passbyName);
            }
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        };
        searchPoi(passbyName, address, null, 1, 0, listener);

    }

    /**
     * Reset to null first, so a search without a source name leaves no source point. Otherwise it
     * is filled with the first hit once the side search answers.
     */
    private void setSrcPoint(String srcName, String address) {
        mSrcPoint = null;
        if (TextUtils.isEmpty(srcName)) {
            return;
        }

        PoiSearch.OnPoiSearchListener listener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                if (rCode != 1000 || result == null || result.getQuery() == null) {
                    return;
                }
                List<PoiItem> pois = result.getPois();
                if (pois != null && pois.size() > 0) {
                    LatLonPoint srcPoiPoint = pois.get(0).getLatLonPoint();
                    mSrcPoint = new Poi(pois.get(0).getTitle(), new LatLng(srcPoiPoint.getLatitude(), srcPoiPoint.getLongitude()), "");
                    Log.i(TAG, "setSrcPoint onPoiSearched mSrcPoint = " + pois.get(0).getTitle() + " 经纬度 = "+ srcPoiPoint);
                } else
                    Log.w(TAG, "setSrcPoint onPoiSearched 未查询到srcName = " + "坐标" + srcName);
            }
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {
            }
        };

        searchPoi(srcName, address, null, 1, 0, listener);
    }

    /**
     * Every search issued here nulls mPoiResult first. An empty keyword then returns without
     * searching and without calling any listener, so the cache stays empty.
     */
    private void searchPoi(String dstName, String address, PoiSearch.SearchBound searchBound, int pageSize, int pageNum, PoiSearch.OnPoiSearchListener listener) {
        Log.d(TAG, "searchPoi:" + dstName + " ,adCode:" + address);
        mPoiResult = null;

        if (TextUtils.isEmpty(dstName)) {
            Log.w(TAG, "ignore invalid parameters");
            return;
        }

        String ad_Code = "";
        // Before the first location fix the current city is still empty, and that is what is
        // passed as the city.
        if (TextUtils.isEmpty(address)) {
            ad_Code = mCurrentCityName;
        } else {
            ad_Code = address;
        }

        // The empty second argument gives the query no category restriction.
        mPoiQuery = new PoiSearch.Query(dstName, "", ad_Code);
        mPoiQuery.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        mPoiQuery.setPageNum(pageNum);//设置查询页码

        // Each call builds its own PoiSearch and listener, so overlapping searches still report to
        // the listener they were started with.
        mPoiSearch = new PoiSearch(AppSdk.get().getContext(), mPoiQuery);
        if (searchBound != null) {
            mPoiSearch.setBound(searchBound);
        }

        mPoiSearch.setOnPoiSearchListener(listener);

        mPoiSearch.searchPOIAsyn();

        Log.d(TAG, "searchPoi dstName = " + dstName
                + " ,dstType =  ,adCode = " + ad_Code
                + " ,searchBound = " + (searchBound == null ? null : searchBound));
    }

    /**
     * Every callback is cached with its arrival time, even a null result or a failure code, and
     * then sent to each registered listener. The try/catch keeps one throwing listener from
     * stopping the rest.
     */
    private PoiSearch.OnPoiSearchListener mPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            mPoiResult = new PoiSearchResult(result, rCode, new Date());
            for (PoiSearch.OnPoiSearchListener onPoiSearchListener : mPoiSearchListenerList
                    ) {
                if (onPoiSearchListener != null) {
                    try  {
                        onPoiSearchListener.onPoiSearched(result, rCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int rCode) {

        }
    };

    /**
     * Builds a result from a list supplied by the caller instead of a network search. Each
     * location must be "lat,lng", for example "22.5,113.9" gives latitude 22.5 and longitude
     * 113.9. Entries without exactly two parts, or that fail to parse, are skipped. If nothing
     * parses, the code stays 1000 with a null result. A missing bean or non-zero code gives 1900.
     */
    public void showPoiListDirectly(ShowPoiListBean showPoiListBean) {
        int rCode;
        PoiResult result = null;

        if (showPoiListBean != null && showPoiListBean.getExtra().getCode() == 0) {
            rCode = 1000;
            mPoiQuery = null;
            ArrayList<PoiItem> poiItemList = new ArrayList<>();
            for (ShowPoiListBean.ContentBean contentBean : showPoiListBean.getContent()
                    ) {
                String location = contentBean.getExtra().getLocation();
                if (!TextUtils.isEmpty(location)) {
                    String[] loctionArray = location.split(",");
                    if (loctionArray.length == 2) {
                        try {
                            double lat = Double.valueOf(loctionArray[0]);
                            double edge = Double.valueOf(loctionArray[1]);
                            LatLonPoint latLonPoint = new LatLonPoint(lat,edge);
                            poiItemList.add(new PoiItem("", latLonPoint, contentBean.getTitle(), contentBean.getSubTitle()));
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (poiItemList.size() > 0) {
                mPoiResult = null;
                mPoiQuery = new PoiSearch.Query("", "", "");
                // The paged result uses PAGE_MAX_NUM pages and the parsed item count.
                result = PoiResult.createPagedResult(mPoiQuery, null, null, null,  PAGE_MAX_NUM, poiItemList.size(), poiItemList);
            }
        } else {
            rCode = 1900;
        }
        // The result goes through the normal search listener, so it is cached and passed on
        // exactly like a network result, and the 5 s replay also applies.
        mPoiSearchListener.onPoiSearched(result,rCode);
    }

    /**
     * The index is 1-based within the current page and is turned into an absolute position. For
     * example, 2 on page 1 becomes 1 + 1 × 3 = 4, the fifth item. Values outside 1 to 3 fail at
     * once. With no cached result or no map listener, nothing is reported at all.
     */
    public void startNavigate(int index) {
        if (index < 1) {
            if (mExecuteResultListenerList != null) {
                mExecuteResultListenerList.selectResult(1, "超出列表个数范围");
            }
            return;
        }
        if (index > PAGE_ITEM_MAX_NUM) {
            if (mExecuteResultListenerList != null) {
                mExecuteResultListenerList.selectResult(1, "超出列表个数范围");
            }
            return;
        }

        index -= 1;
        if (mPoiResult != null && mPoiResult.getPoiResult() != null && mCustomMapListener != null) {
            List<PoiItem> poiItemList = mPoiResult.getPoiResult().getPois();
            index += mPageIndex * PAGE_ITEM_MAX_NUM;
            if (poiItemList != null && poiItemList.size() > 0 && poiItemList.size() > index) {
                // Success is reported before the item is read, so a null entry counts as success
                // but starts no navigation.
                if (mExecuteResultListenerList != null) {
                    mExecuteResultListenerList.selectResult(0, "成功");
                }

                PoiItem poiItem = poiItemList.get(index);
                if (poiItem != null) {
                    LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                    mCustomMapListener.startNavigate(new Poi(poiItem.getTitle(), latLng, ""));
                }
            } else {
                if (mExecuteResultListenerList != null) {
                    mExecuteResultListenerList.selectResult(1, "超出列表个数范围");
                }
            }
        }
    }

    private Poi tmpDestPoi;

    public Poi getTmpDestPoi() {
        Log.d(TAG, "getTmpDestPoi tmpDestPoi = " + tmpDestPoi);
        return tmpDestPoi;
    }

    public void setTmpDestPoi(Poi tmpDestPoi) {
        this.tmpDestPoi = tmpDestPoi;
        Log.d(TAG, "setTmpDestPoi tmpDestPoi = " + tmpDestPoi);
    }

    /**
     * Skips the cached list and page logic and passes the given point straight to the map
     * listener.
     */
    public void startNavigate(Poi poi)  {
        if (mCustomMapListener != null) {
            mCustomMapListener.startNavigate(poi);
        }
    }

    /**
     * Takes a zero-based index, valid from 0 to 2 and no later than the last page holding results.
     * With 7 items, (7 − 1) / 3 = 2, so pages 0 to 2 pass. With 4 items, (4 − 1) / 3 = 1, so page
     * 2 is refused. An empty or null list skips the item check, and the index is accepted.
     */
    public void setPageIndex(int pageIndex, boolean isShowPage) {
        if (pageIndex < 0) {
            if (mExecuteResultListenerList != null) {
                mExecuteResultListenerList.turnpageResult(1, "超出列表页数范围");
            }
            return;
        }

        if (pageIndex > PAGE_MAX_NUM - 1) {
            if (mExecuteResultListenerList != null) {
                mExecuteResultListenerList.turnpageResult(1, "超出列表页数范围");
            }
            return;
        }

        if (mPoiResult != null && mPoiResult.getPoiResult() != null) {
            List<PoiItem> poiItemList = mPoiResult.getPoiResult().getPois();
            //可以查询到信息，如果要跳转的页超过页数 也返回失败
            if (poiItemList != null && poiItemList.size() > 0 &&
                    pageIndex > (poiItemList.size() - 1) / PAGE_ITEM_MAX_NUM) {
                if (mExecuteResultListenerList != null) {
                    mExecuteResultListenerList.turnpageResult(1, "超出列表页数范围");
                }
                return;
            }
        } else {
            if (mExecuteResultListenerList != null) {
                mExecuteResultListenerList.turnpageResult(1, "app端搜索列表已清空");
            }
            return;
        }

        mPageIndex = pageIndex;
        if (mExecuteResultListenerList != null) {
            mExecuteResultListenerList.turnpageResult(0, "成功");
        }
        Log.i(TAG, "setPageIndex mPageIndex = " + mPageIndex);
        // The page is shown only when asked; the stored index and success report happen either
        // way.
        if (isShowPage && mCustomMapListener != null) {
            mCustomMapListener.showPage(mPageIndex);
        }
    }

    /**
     * Flag 0 means previous page and any other value except −1 means next. With flag −1, pageNum
     * is used 1-based, so pageNum 3 becomes index 2. Range checks are left to setPageIndex.
     */
    public void turnPageMap(int flag, int pageNum) {
        if (flag != -1) {
            if (flag == 0) {
                Log.w(TAG, "turnPageMap 上一页");
                setPageIndex(mPageIndex - 1, true);
            } else {
                Log.w(TAG, "turnPageMap 下一页");
                setPageIndex(mPageIndex + 1, true);
            }
        } else if (pageNum != -1) {
            Log.w(TAG, "turnPageMap 第 " + pageNum + " 页");
            setPageIndex(pageNum - 1, true);
        } else {
            Log.w(TAG, "turnPageMap 无效数据");
            if (mExecuteResultListenerList != null) {
                mExecuteResultListenerList.turnpageResult(1, "超出列表页数范围");
            }
        }
    }

    //退出导航
    public void naviQuit() {
        Log.i(TAG, "naviQuit");
        if (mCustomMapListener != null) {
            mCustomMapListener.naviQuit();
        }
    }

    //地图放大或缩小
    public void mapZoom(boolean isZoomIn) {
        if (mCustomMapListener != null) {
            mCustomMapListener.mapZoom(isZoomIn);
        }
    }

    //获取导航剩余时间
    public void mapRemainderTime() {
        // Not navigating gives NOT_IN_NAVIGATING. Navigating with no update yet, such as just
        // after addAMapNaviListener, gives FAILED. Otherwise the remaining path time is reported
        // in friendly units.
        if (mCurrentNaviInfo == null || !GlobalInfo.getIsNavigating()) {
            if (!GlobalInfo.getIsNavigating()) {
                //提示未开启导航
                if (mExecuteResultListenerList != null) {
                    mExecuteResultListenerList.mapRemainderTimeResult(AmapErroCode.NOT_IN_NAVIGATING.getCode(), AmapErroCode.NOT_IN_NAVIGATING.getDesc(), "");
                }
            } else {
                //暂无导航信息 提示失败
                if (mExecuteResultListenerList != null) {
                    mExecuteResultListenerList.mapRemainderTimeResult(AmapErroCode.FAILED.getCode(), AmapErroCode.FAILED.getDesc(), "");
                }
            }

            return;
        }
        int pathRetainTime = mCurrentNaviInfo.getPathRetainTime();
        //回传结果
        if (mExecuteResultListenerList != null) {
            mExecuteResultListenerList.mapRemainderTimeResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc(),
                    AMapUtil.getFriendlyUnitTime(pathRetainTime));
        }
    }

    //获取导航剩余里程
    public void mapRemainderDistance() {
        // Uses the same two failure cases as mapRemainderTime, then reports the remaining path
        // distance in friendly units.
        if (mCurrentNaviInfo == null || !GlobalInfo.getIsNavigating()) {
            if (!GlobalInfo.getIsNavigating()) {
                //提示未开启导航
                if (mExecuteResultListenerList != null) {
                    mExecuteResultListenerList.mapRemainderDistanceResult(AmapErroCode.NOT_IN_NAVIGATING.getCode(), AmapErroCode.NOT_IN_NAVIGATING.getDesc(), "");
                }
            } else {
                //暂无导航信息 提示失败
                if (mExecuteResultListenerList != null) {
                    mExecuteResultListenerList.mapRemainderDistanceResult(AmapErroCode.FAILED.getCode(), AmapErroCode.FAILED.getDesc(), "");
                }
            }
            return;
        }
        int pathRetainDistance = mCurrentNaviInfo.getPathRetainDistance();
        //回传结果
        if (mExecuteResultListenerList != null) {
            mExecuteResultListenerList.mapRemainderDistanceResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc(),
                    AMapUtil.getFriendlyUnitDistance(pathRetainDistance));
        }
    }

    //获取当前位置
    public void mapCurrentLocation() {
        //直接显示当前位置
        if (!TextUtils.isEmpty(mCurrentAddress)) {
            //回传结果
            if (mExecuteResultListenerList != null) {
                mExecuteResultListenerList.mapCurrentLocationResult(AmapErroCode.SUCCESS.getCode(),
                        AmapErroCode.SUCCESS.getDesc(), mCurrentAddress);
            }
        } else {
            //失败
            if (mExecuteResultListenerList != null) {
                mExecuteResultListenerList.mapCurrentLocationResult(AmapErroCode.FAILED.getCode(),
                        AmapErroCode.FAILED.getDesc(), "");
            }
        }
        //地图刷新至当前位置
        if (mCustomMapListener != null) {
            // Runs even when the address was missing, and passes the raw field, which is null
            // before the first fix, not the (0, 0) of getCurrentLatLng.
            mCustomMapListener.refreshLocationPosition(mCurrentLatLng, true);
        }

    }

    //获取目的地名字
    public void mapDestName() {
        // The name comes only from setCurrentDestName and is cleared to "" when navigation
        // listening stops.
        if (TextUtils.isEmpty(mCurrentDestName) || !GlobalInfo.getIsNavigating()) {
            if (!GlobalInfo.getIsNavigating()) {
                //提示开启导航
                if (mExecuteResultListenerList != null) {
                    mExecuteResultListenerList.mapDestNameResult(AmapErroCode.NOT_IN_NAVIGATING.getCode(), AmapErroCode.NOT_IN_NAVIGATING.getDesc(), "");
                }
            } else {
                //暂无目的地名字 提示失败
                if (mExecuteResultListenerList != null) {
                    mExecuteResultListenerList.mapDestNameResult(AmapErroCode.FAILED.getCode(), AmapErroCode.FAILED.getDesc(), "");
                }
            }
            return;
        }
        //回传结果
        if (mExecuteResultListenerList != null) {
            mExecuteResultListenerList.mapDestNameResult(AmapErroCode.SUCCESS.getCode(),
                    AmapErroCode.SUCCESS.getDesc(), mCurrentDestName);
        }
    }

    /**
     * The super calls keep the base listener's handling. Starting navigation also starts periodic
     * state recording, and each info update becomes the source for the remainder queries.
     */
    private CustomAMapNaviListener mAMapNaviListener = new CustomAMapNaviListener() {
        @Override
        public void onStartNavi(int i) {
            super.onStartNavi(i);
            mNaviStateRecord.startScheduleRecordNaviState();
        }

        @Override
        public void onNaviInfoUpdate(NaviInfo naviInfo) {
            super.onNaviInfoUpdate(naviInfo);
            //保存当前导航信息回传使用
            mCurrentNaviInfo = naviInfo;
        }
    };

    /**
     * The navigating flag is set and stale info is dropped before the listener is attached, so
     * remainder queries answer FAILED until the first update.
     */
    public void addAMapNaviListener() {
        GlobalInfo.setIsNavigating(true);
        mCurrentNaviInfo = null;

        AMapNavi.getInstance(mApplicationContext).addAMapNaviListener(mAMapNaviListener);
    }

    /**
     * The flag, info and destination name are reset and recording is stopped. Two blank state
     * beans are then saved asynchronously before the listener is detached.
     */
    public void removeAMapNaviListener() {
        GlobalInfo.setIsNavigating(false);
        mCurrentNaviInfo = null;
        setCurrentDestName("");

        mNaviStateRecord.endScheduleRecordNaviState();
        Log.d(TAG, "removeAMapNaviListener 退出导航，清空导航状态文件");
        NaviStateBean naviStateBean = new NaviStateBean("navi_not_start", "", 0, 0, 0);
        mNaviStateRecord.saveNaviStateBeanToFileAsync(naviStateBean);
        NaviStateBean naviStateBean2 = new NaviStateBean("navi_destination", "", 0, 0, 0);
        mNaviStateRecord.saveNaviStateBeanToFileAsync(naviStateBean2);

        AMapNavi.getInstance(mApplicationContext).removeAMapNaviListener(mAMapNaviListener);
    }

    /**
     * selectResult and turnpageResult get flag 0 for success and 1 for failure. The map queries
     * pass AmapErroCode codes.
     */
    public interface ExecuteResultListener {
        void selectResult(int flag, String result);
        void turnpageResult(int flag, String result);

        //地图反馈结果
        void mapShowResult(int flag, String result);
        void mapZoomResult(int flag, String result);
        void mapRemainderTimeResult(int flag, String result, String time);
        void mapRemainderDistanceResult(int flag, String result,String distance);
        void mapCurrentLocationResult(int flag, String result,String address);
        void mapDestNameResult(int flag, String result,String name);
    }

    public interface IRemoveTask {
        void removeMapNaviTask();
    }

    /**
     * Holds one search callback together with the time it arrived, which the 5 s replay in
     * registerPoiSearchListener compares against.
     */
    public class PoiSearchResult {
        @NonNull
        private PoiResult poiResult;
        private int erroCode;
        @NonNull
        private Date callDate;

        public PoiSearchResult(PoiResult poiResult, int errorCode, Date callDate) {
            this.poiResult = poiResult;
            this.erroCode = errorCode;
            this.callDate = callDate;
        }
        public PoiResult getPoiResult() {
            return poiResult;
        }

        public int getErroCode() {
            return erroCode;
        }

        public Date getCallDate() {
            return callDate;
        }
    }

    public PoiSearch.Query getQuery() {
        return mPoiQuery;
    }

    public String getCurrentCityName() {
        return mCurrentCityName;
    }

    public NaviInfo getCurrentNaviInfo() {
        return mCurrentNaviInfo;
    }

    public void setCurrentDestName(String destName) {
        Log.d(TAG, "setCurrentDestName: destName = " + destName);
        mCurrentDestName = destName;
    }

    public Poi getSrcPoint() {
        Log.d(TAG, "getSrcPoint mSrcPoint = " + mSrcPoint);
        return mSrcPoint;
    }

    /**
     * Returns the live list itself, so the caller sees later clears and additions.
     */
    public List<Poi> getWayPoint() {
        Log.d(TAG, "getWayPoint mWayPoint = " + (mWayPoint.size() == 0 ? null : mWayPoint.get(0)));
        return mWayPoint;
    }

    public AmapNaviType getNaviMode() {
        Log.d(TAG, "getNaviMode mNaviMode = " + mNaviMode);
        return mNaviMode;
    }

    public int getPathPlanningStrategy() {
        Log.d(TAG, "getPathPlanningStrategy mPathPlanningStrategy = " + mPathPlanningStrategy);
        return mPathPlanningStrategy;
    }

    public boolean isShowPoiListPageByVoice() {
        Log.d(TAG, "isShowPoiListPageByVoice = " + showPoiListPageByVoice);
        return showPoiListPageByVoice;
    }

    public void setShowPoiListPageByVoice(boolean showPoiListPageByVoice) {
        this.showPoiListPageByVoice = showPoiListPageByVoice;
        Log.d(TAG, "setShowPoiListPageByVoice showPoiListPageByVoice = " + this.showPoiListPageByVoice);
    }

    /**
     * Cache keyed by "NaviCarInfo_" plus the device id, so each device seen keeps its own entry.
     */
    private HashMap<String, AMapCarInfo> mAMapCarInfoMap = new HashMap<>(1);

    public AMapCarInfo getAMapCarInfo() {
        // On a cache miss the stored string is read from prefs and unmarshalled. Only a non-null
        // parcel is cached, so a miss reads prefs again on the next call.
        String key = "NaviCarInfo_" + GlobalInfo.getCurrentDeviceId();

        AMapCarInfo aMapCarInfo = null;
        if (!mAMapCarInfoMap.containsKey(key)) {
            String json = SharedPrefs.getValueForever(AppSdk.get().getContext(), key, "");
            Parcel in = ParcelableUtil.unmarshallFromString(json);
            if (in != null) {
                aMapCarInfo = AMapCarInfo.CREATOR.createFromParcel(in);
                mAMapCarInfoMap.put(key, aMapCarInfo);
            }
        } else {
            aMapCarInfo = mAMapCarInfoMap.get(key);
        }
        if (aMapCarInfo != null) {
            Log.d(TAG, "getAMapCarInfo: key = " + key + " ,carNumber = " + aMapCarInfo.getCarNumber());
        } else {
            Log.d(TAG, "getAMapCarInfo: key = " + key + " ,aMapCarInfo = " + null);
        }
        return aMapCarInfo;
    }

    /**
     * Null is ignored. The cache and prefs are written under the same key, so the next get hits
     * the cache.
     */
    public void setAMapCarInfo(AMapCarInfo aMapCarInfo) {
        if (aMapCarInfo == null) {
            return;
        }
        String key = "NaviCarInfo_" + GlobalInfo.getCurrentDeviceId();
        mAMapCarInfoMap.put(key, aMapCarInfo);
        Log.d(TAG, "setAMapCarInfo: key = " + key + " ,carNumber = " + aMapCarInfo.getCarNumber());
        String json = ParcelableUtil.marshall2String(aMapCarInfo);
        SharedPrefs.putValueForever(AppSdk.get().getContext(), key, json);
    }

    /**
     * Adding an existing word moves it to the newest end. Removing a missing word returns without
     * writing. After any change, the whole queue is saved as JSON under "map_input_" plus the user
     * id.
     */
    public void updateInputToHistory(String historyInputWord, boolean isAdd) {
        Log.d(TAG, "updateInputToHistory() input = [" + historyInputWord + "], isAdd = [" + isAdd + "]");
        if (TextUtils.isEmpty(historyInputWord)) {
            Log.d(TAG, "updateInputToHistory: input param can not empty!");
            return;
        }
        if (mHistoryInputQueue == null) {
            mHistoryInputQueue = getHistoryInputList();
        }
        if (isAdd) {
            if (mHistoryInputQueue.contains(historyInputWord)) {
                mHistoryInputQueue.remove(historyInputWord);
                mHistoryInputQueue.addLast(historyInputWord);
                Log.d(TAG, "updateInputToHistory: already have this input, move to newest");
            } else {
                mHistoryInputQueue.add(historyInputWord);
            }
        } else {
            if (!mHistoryInputQueue.contains(historyInputWord)) {
                Log.d(TAG, "updateInputToHistory: not have this input, don't need delete");
                return;
            } else {
                mHistoryInputQueue.remove(historyInputWord);
            }
        }
        String jsonStr = new Gson().toJson(mHistoryInputQueue);
        String key = "map_input_" + GlobalInfo.getCurrentUserId();
        SharedPrefs.putValueForever(AppSdk.get().getContext(), key, jsonStr);
        Log.i(TAG, "updateInputToHistory key = " + key + " ,jsonStr = " + jsonStr);
    }

    /**
     * Loads lazily and returns the same queue on later calls. A null parse just leaves the new
     * queue empty.
     */
    public CircularQueue<String> getHistoryInputList() {
        if (mHistoryInputQueue != null) {
            return mHistoryInputQueue;
        }
        String key = "map_input_" + GlobalInfo.getCurrentUserId();
        String jsonStr = SharedPrefs.getValueForever(AppSdk.get().getContext(), key, "");
        Log.i(TAG, "getHistoryInputFromFile key = " + key + " ,jsonStr = " + jsonStr);
        LinkedList<String> historyQueue = new Gson().fromJson(jsonStr, new TypeToken<LinkedList<String>>() {}.getType());
        // Capacity is 10 entries.
        mHistoryInputQueue = new CircularQueue<String>(10);
        if (historyQueue != null) {
            mHistoryInputQueue.addAll(historyQueue);
        }
        return mHistoryInputQueue;
    }

    /* 记录导航实体Bean */
    private NaviStateRecord mNaviStateRecord = new NaviStateRecord();

    /**
     * Returns the recorder that onStartNavi starts and removeAMapNaviListener stops and resets.
     */
    public NaviStateRecord getNaviStateRecord() {
        return mNaviStateRecord;
    }
}
