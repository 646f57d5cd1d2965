/*
 * Bridges voice requests that arrive over MQTT to the in-app map, and sends each outcome back over
 * MQTT. start registers three listeners. The MQTT listener turns search, list, select, paging,
 * show/hide, zoom and info-query requests into calls on CustomMapManager. The POI search listener
 * and the execute-result listener receive the map's answers and forward them through MqttBusiness.
 * One shared field keeps the device id of the latest request and is used for every reply, and
 * per-request counters are set to 1 when work starts and to 2 once a reply is sent, so only the
 * first result after a request is forwarded.
 */
package com.quavador.dev.assistant.service.navi;

import ai.dui.xiaoting.ui.du4w.UiPlayer;

import android.app.KeyguardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.map.activity.CustomMapActivity;
import com.quavador.dev.assistant.service.map.manager.CustomMapManager;
import com.quavador.dev.assistant.speechSdk.ActivityLifeCycleManager;
import com.quavador.dev.assistant.speechSdk.SpeechManager;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.global.GlobalInfo;
import com.quavador.dev.speech.sdk.entity.Amap.AmapErroCode;
import com.quavador.dev.speech.sdk.entity.Amap.MapControlBean;
import com.quavador.dev.speech.sdk.entity.Amap.MapInfoQueryBean;
import com.quavador.dev.speech.sdk.entity.Amap.PoiNameBean;
import com.quavador.dev.speech.sdk.entity.Amap.ShowPoiListBean;
import com.quavador.dev.speech.sdk.mqtt.Amap.AmapMqttListener;
import com.quavador.dev.speech.sdk.mqtt.MqttBusiness;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class AmapManager {
    private static final String TAG = "AmapManager";
    /**
     * Start time of the latest POI search, used only to log how long onPoiSearched took to answer.
     */
    private long time = 0;
    /**
     * 0 before any search, 1 while a search awaits its result, 2 once a result was reported;
     * onPoiSearched forwards only in state 1.
     */
    private int searchCount = 0;
    private int selectCount = 0;
    private int turnPageCount = 0;
    /**
     * Overwritten by each incoming request, so any later reply goes to whichever device asked
     * last.
     */
    private String mDeviceId;
    /**
     * Kept so that mapControlResult can echo the original request back with its status.
     */
    private MapControlBean mapControlBean;
    private int mapControlCount = 0;
    private MapInfoQueryBean mapInfoQueryBean;
    /**
     * Each info-query kind has its own gate, armed together in mapInfoQuery and cleared by its own
     * result callback.
     */
    private int mapRemainderTimeCount = 0;
    private int mapRemainderDistanceCount = 0;
    private int mapCurrentLocationCount = 0;
    private int mapDestNameCount = 0;
    /**
     * Set in start and read by isCheckLock, so lock checks depend on start having run.
     */
    private KeyguardManager km;
    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates INSTANCE exactly once even across threads.
     */
    private static class AmapManagerHolder {
        private static final AmapManager INSTANCE = new AmapManager();
    }

    private AmapManager() {
    }

    public static AmapManager getInstance() {
        return AmapManagerHolder.INSTANCE;
    }

    /**
     * Registers the MQTT, POI-search and execute-result listeners and then obtains the keyguard
     * service from the speech application context.
     */
    public void start() {
        MqttBusiness.getInstance().registerAmapListener(mAmapMqttListener);
        CustomMapManager.getInstance().registerPoiSearchListener(mPoiSearchListener);
        CustomMapManager.getInstance().registerExecuteResultlistener(mExecuteResultListener);
        km = (KeyguardManager) SpeechManager.getInstance().getApplication().
                getSystemService(Context.KEYGUARD_SERVICE);
    }

    /**
     * Unregisters the listeners but leaves the counters, device id and keyguard reference as they
     * are, so a later start can register again.
     */
    public void shutdown() {
        MqttBusiness.getInstance().unRegisterAmapListener(mAmapMqttListener);
        CustomMapManager.getInstance().unRegisterPoiSearchListener(mPoiSearchListener);
        CustomMapManager.getInstance().unRegisterExecuteResultlistener();
    }

    /**
     * Entry point for MQTT map requests. The search, list, select and map-control handlers first
     * refuse with APP_LOCK while the keyguard is locked.
     */
    private AmapMqttListener mAmapMqttListener = new AmapMqttListener() {
        @Override
        public void showPoiListDirectly(ShowPoiListBean showPoiListBean) {
            // The count is replied at once, before the list is shown; with a count of 0 only the
            // reply goes out and the map is not opened. With a count of 5 the reply carries 5,
            // then the list is shown, the map page opened and the voice-list flag set.
            mDeviceId = showPoiListBean.getDeviceid();
            if (isCheckLock()) {
                MqttBusiness.getInstance().showListResult(mDeviceId,0,new ArrayList<>(), AmapErroCode.APP_LOCK);
                return;
            }
            int count = (showPoiListBean != null ? showPoiListBean.getCount() : 0);
            MqttBusiness.getInstance().showListResult(mDeviceId, count, new ArrayList<>(), AmapErroCode.SUCCESS);
            if (count > 0) {
                CustomMapManager.getInstance().showPoiListDirectly(showPoiListBean);
                showMapOrNaviView(true);
                CustomMapManager.getInstance().setShowPoiListPageByVoice(true);
            }
        }

        @Override
        public AmapErroCode searchPoiList(PoiNameBean poiNameBean) {
            mDeviceId = poiNameBean.getDeviceid();
            if (isCheckLock()) {
                MqttBusiness.getInstance().searchPoiListResult(mDeviceId, 0, new ArrayList<>(), AmapErroCode.APP_LOCK);
                return AmapErroCode.APP_LOCK;
            }
            searchMap(poiNameBean);
            showMapOrNaviView(true);
            return AmapErroCode.SUCCESS;
        }

        @Override
        public AmapErroCode searchPoiNearbyList(String center, String keyWord, String deviceId) {
            // A blank keyword is rejected before the device id is stored, so it sends no MQTT
            // reply and mDeviceId keeps its previous value.
            if (TextUtils.isEmpty(keyWord)) {
                return AmapErroCode.INVALID_PARAM;
            }
            mDeviceId = deviceId;
            if (isCheckLock()) {
                MqttBusiness.getInstance().searchPoiListResult(mDeviceId,0,new ArrayList<>(), AmapErroCode.APP_LOCK);
                return AmapErroCode.APP_LOCK;
            }
            // A "周边" keyword with no center starts no search: the MQTT reply reports 0 results
            // with SUCCESS while the caller gets SEARCH_FAILED, and the map is not opened.
            if (TextUtils.equals("周边", keyWord) && TextUtils.isEmpty(center)) {
                MqttBusiness.getInstance().searchPoiListResult(mDeviceId, 0, new ArrayList<>(), AmapErroCode.SUCCESS);
                return AmapErroCode.SEARCH_FAILED;
            }
            searchMapNearby(center, keyWord);
            showMapOrNaviView(true);
            return AmapErroCode.SUCCESS;
        }

        @Override
        public void selectPoiNavigate(final int index, String deviceId) {
            mDeviceId = deviceId;
            if (isCheckLock()) {
                MqttBusiness.getInstance().selectResult(mDeviceId, AmapErroCode.APP_LOCK.getCode(),AmapErroCode.APP_LOCK.getDesc());
                return;
            }
            chooseMap(index);
        }

        @Override
        public void turnPageMap(int direction, int pageNum, String deviceId) {
            mDeviceId = deviceId;
            turnPage(direction, pageNum);
        }

        @Override
        public void naviQuit() {
            UiPlayer.get().forceClose();
            CustomMapManager.getInstance().setShowPoiListPageByVoice(false);
            CustomMapManager.getInstance().naviQuit();
        }

        @Override
        public void mapControl(MapControlBean mapControlBean) {
            mDeviceId = mapControlBean.getDeviceid();
            if (isCheckLock()) {
                MqttBusiness.getInstance().mapControlResult(mDeviceId, AmapErroCode.APP_LOCK.getCode(), AmapErroCode.APP_LOCK.getDesc(), mapControlBean);
                return;
            }
            AmapManager.this.mapControlBean = mapControlBean;
            String control_val = mapControlBean.getControl_val();
            // Arms the reply gate; each matched branch below ends in a synchronous mapShowResult
            // or mapZoomResult call that sends the reply and sets the gate to 2. A control value
            // matching no branch sends nothing and leaves the gate at 1.
            mapControlCount = 1;
            ALog.d(TAG, "mapControl: mapControlCount = " + mapControlCount);
            if (TextUtils.equals(control_val, "放大")) {
                mapZoom(true);
            } else if (TextUtils.equals(control_val, "缩小")) {
                mapZoom(false);
            } else if (TextUtils.equals(control_val, "打开") || TextUtils.equals(control_val, "显示")) {
                // "全览图" is answered NOT_SUPPORT both for open/show and for close-type commands.
                if (TextUtils.equals(mapControlBean.getControl_obj(), "全览图")) {
                    mExecuteResultListener.mapShowResult(AmapErroCode.NOT_SUPPORT.getCode(), AmapErroCode.NOT_SUPPORT.getDesc());
                } else {
                    showMapOrNaviView(false);
                }
            } else if (TextUtils.equals(control_val, "关闭") || TextUtils.equals(control_val, "退出") || TextUtils.equals(control_val, "返回") || TextUtils.equals(control_val, "取消")) {
                if (TextUtils.equals(mapControlBean.getControl_obj(), "全览图")) {
                    mExecuteResultListener.mapShowResult(AmapErroCode.NOT_SUPPORT.getCode(), AmapErroCode.NOT_SUPPORT.getDesc());
                } else {
                    CustomMapManager.getInstance().setShowPoiListPageByVoice(false);
                    hideMapView();
                }
            }
        }

        @Override
        public void mapInfoQuery(MapInfoQueryBean mapInfoQueryBean) {
            // No keyguard check here; all four query gates are armed even though only one query is
            // issued.
            mDeviceId = mapInfoQueryBean.getDeviceid();
            AmapManager.this.mapInfoQueryBean = mapInfoQueryBean;
            mapRemainderTimeCount = 1;
            mapRemainderDistanceCount = 1;
            mapDestNameCount = 1;
            mapCurrentLocationCount = 1;
            String tgt = mapInfoQueryBean.getTgt();
            // An empty tgt falls back to the intent; if neither matches a known query, nothing is
            // issued and no reply is sent.
            if (TextUtils.isEmpty(tgt)) {
                tgt = mapInfoQueryBean.getIntent();
            }
            if (TextUtils.equals(tgt, "剩余时间")) {
                CustomMapManager.getInstance().mapRemainderTime();
            } else if (TextUtils.equals(tgt, "剩余距离")) {
                CustomMapManager.getInstance().mapRemainderDistance();
            } else if (TextUtils.equals(tgt, "定位")) {
                CustomMapManager.getInstance().mapCurrentLocation();
            } else if (TextUtils.equals(tgt, "查询目的地")) {
                CustomMapManager.getInstance().mapDestName();
            }
        }

        @Override
        public void addWayPointAndContinueLastNavi(String mapinfo, double latitude, double longitude) {
            // Passed straight through, without a lock check or a device id update.
            CustomMapManager.getInstance().addWayPointAndContinueLastNavi(mapinfo, latitude, longitude);
        }
    };

    /**
     * Receives results of searches started by searchMap or searchMapNearby and reports the number
     * of POIs found.
     */
    private PoiSearch.OnPoiSearchListener mPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int code) {
            // A callback with no search pending, or a second one for the same search, is ignored
            // but still leaves the state at 2.
            if (1 == searchCount) {
                ALog.w(TAG, "onPoiSearched time = " + (System.currentTimeMillis() - time) + " ,rCode = " + code);

                boolean hasPois = false;
                // 1000 is the AMap success code
                if (code == 1000) {
                    if (result != null && result.getQuery() != null) {
                        List<PoiItem> poiItems = result.getPois();
                        if (poiItems != null && poiItems.size() > 0) {
                            hasPois = true;
                            CustomMapManager.getInstance().setShowPoiListPageByVoice(true);
                            // Only the count is sent, with an empty list; seven POIs give
                            // searchPoiListResult(deviceId, 7, [], SUCCESS).
                            MqttBusiness.getInstance().searchPoiListResult(mDeviceId, poiItems.size(), new ArrayList<>(), AmapErroCode.SUCCESS);
                        }
                    }
                }
                // A failed search, a missing query or an empty list are all reported as 0 results
                // with SUCCESS.
                if (!hasPois) {
                    MqttBusiness.getInstance().searchPoiListResult(mDeviceId, 0, new ArrayList<>(), AmapErroCode.SUCCESS);
                }

            }
            searchCount = 2;
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };

    /**
     * Receives outcomes from CustomMapManager and from the methods below, forwarding each one only
     * while its gate is 1.
     */
    private CustomMapManager.ExecuteResultListener mExecuteResultListener = new CustomMapManager.ExecuteResultListener() {
        @Override
        public void selectResult(int status, String message) {
            // Goes through the singleton's selectResult so the selectCount gate and the voice-list
            // reset apply there.
            AmapManager.getInstance().selectResult(mDeviceId, status, message);
        }

        @Override
        public void turnpageResult(int status, String message) {
            AmapManager.getInstance().turnpageResult(mDeviceId, status, message);
        }

        @Override
        public void mapShowResult(int status, String message) {
            ALog.d(TAG, "mapShowResult: start mapControlCount = " + mapControlCount);
            // showMapOrNaviView also calls this during searches and list display; those calls are
            // forwarded only if a map-control request left the gate at 1.
            if (mapControlCount == 1) {
                MqttBusiness.getInstance().mapControlResult(mDeviceId, status, message, mapControlBean);
            }
            mapControlCount = 2;
            ALog.d(TAG, "mapShowResult: end mapControlCount = " + mapControlCount);
        }

        @Override
        public void mapZoomResult(int status, String message) {
            ALog.d(TAG, "mapZoomResult: start mapControlCount = " + mapControlCount);
            if (mapControlCount == 1) {
                MqttBusiness.getInstance().mapControlResult(mDeviceId, status, message, mapControlBean);
            }
            mapControlCount = 2;
            ALog.d(TAG, "mapZoomResult: end mapControlCount = " + mapControlCount);
        }

        @Override
        public void mapRemainderDistanceResult(int status, String message, String engineType) {
            // Each info result checks only its own gate, so a query of one kind does not block
            // replies of another kind that were armed at the same time.
            if (mapRemainderDistanceCount == 1) {
                MqttBusiness.getInstance().mapInfoQueryResult(mDeviceId, status, message, engineType, mapInfoQueryBean);
            }
            mapRemainderDistanceCount = 2;
        }

        @Override
        public void mapRemainderTimeResult(int status, String message, String engineType) {
            if (mapRemainderTimeCount == 1) {
                MqttBusiness.getInstance().mapInfoQueryResult(mDeviceId, status, message, engineType, mapInfoQueryBean);
            }
            mapRemainderTimeCount = 2;
        }

        @Override
        public void mapCurrentLocationResult(int status, String message, String engineType) {
            if (mapCurrentLocationCount == 1) {
                MqttBusiness.getInstance().mapInfoQueryResult(mDeviceId, status, message, engineType, mapInfoQueryBean);
            }
            mapCurrentLocationCount = 2;
        }

        @Override
        public void mapDestNameResult(int status, String message, String engineType) {
            if (mapDestNameCount == 1) {
                MqttBusiness.getInstance().mapInfoQueryResult(mDeviceId, status, message, engineType, mapInfoQueryBean);
            }
            mapDestNameCount = 2;
        }

    };

    /**
     * searchCount is set before the query is issued, so a result delivered during doSearchQuery is
     * still counted as pending.
     */
    private void searchMap(PoiNameBean poiNameBean) {

        searchCount = 1;
        CustomMapManager.getInstance().doSearchQuery(poiNameBean);
        time = System.currentTimeMillis();
        ALog.w(TAG, "查询POI列表导航：" + "poiNameBean = " + poiNameBean);

    }

    private void searchMapNearby(String center, String keyWord) {
        searchCount = 1;

        // The center goes into the poi_modify field and the keyword into the poi field of a fresh
        // bean for the nearby query.
        PoiNameBean poiNameBean = new PoiNameBean();
        poiNameBean.setPoi_modify(center);
        poiNameBean.setPoi(keyWord);

        CustomMapManager.getInstance().doSearchQueryNearby(poiNameBean);
        time = System.currentTimeMillis();
        ALog.w(TAG, "周边搜索POI列表导航：" + "center = " + center + " ,keyWord = " + keyWord);

    }

    /**
     * With visible true, any running navigation is quit and the custom map page always opened;
     * with false, the page is opened only when neither map page is current, choosing the route
     * page while navigating. Every branch reports SUCCESS through mapShowResult.
     */
    public void showMapOrNaviView(boolean visible) {
        if (visible) {
            if (GlobalInfo.getIsNavigating()) {
                CustomMapManager.getInstance().naviQuit();
            }
            ARouter.getInstance().build("/map/Activity/CustomMapActivity").navigation();
            mExecuteResultListener.mapShowResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc());
        } else {
            if (ActivityLifeCycleManager.getInstance().getCurrentActivity() instanceof CustomMapActivity || ActivityLifeCycleManager.getInstance().getCurrentActivity() instanceof AmapRouteActivity) {
                mExecuteResultListener.mapShowResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc());
            } else {
                // The SUCCESS result is sent before the page is opened, so the reply does not wait
                // on the page navigation.
                mExecuteResultListener.mapShowResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc());
                if (GlobalInfo.getIsNavigating()) {
                    ARouter.getInstance().build("/map/Activity/CustomAmapRouteActivity").navigation();
                } else {
                    ARouter.getInstance().build("/map/Activity/CustomMapActivity").navigation();
                }

            }


            ALog.w(TAG, "调起地图界面导航：");
        }

    }

    /**
     * Checks run in order: while navigating, navigation is quit with SUCCESS whichever page is
     * shown; otherwise a backgrounded app gets APP_IN_BACKGROUND; otherwise only the custom map
     * page can be closed, and any other page gets NOT_IN_MAP_PAGE.
     */
    public void hideMapView() {
        if (GlobalInfo.getIsNavigating()) {
            mExecuteResultListener.mapShowResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc());
            CustomMapManager.getInstance().naviQuit();
        } else if (!ActivityLifeCycleManager.getInstance().isInForeground()) {
            mExecuteResultListener.mapShowResult(AmapErroCode.APP_IN_BACKGROUND.getCode(), AmapErroCode.APP_IN_BACKGROUND.getDesc());
        } else {
            if (ActivityLifeCycleManager.getInstance().getCurrentActivity() instanceof CustomMapActivity) {
                mExecuteResultListener.mapShowResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc());
                CustomMapManager.getInstance().naviQuit();
            } else {
                mExecuteResultListener.mapShowResult(AmapErroCode.NOT_IN_MAP_PAGE.getCode(), AmapErroCode.NOT_IN_MAP_PAGE.getDesc());
            }
        }
        ALog.w(TAG, "退出地图界面");
    }

    /**
     * Arms the select gate before starting navigation so the result callback is forwarded; the
     * index is passed on unchanged.
     */
    private void chooseMap(final int chooseIndex) {

        ALog.w(TAG, "选择第：" + chooseIndex + " 个");

        selectCount = 1;
        CustomMapManager.getInstance().startNavigate(chooseIndex);
    }

    /**
     * Arms the paging gate before asking CustomMapManager to turn the page, so its result can be
     * forwarded.
     */
    void turnPage(int direction, int pageNum) {

        turnPageCount = 1;
        CustomMapManager.getInstance().turnPageMap(direction, pageNum);

    }

    /**
     * A status of 0 clears the voice-list flag before the reply goes out; a second result for the
     * same selection is dropped.
     */
    public void selectResult(String deviceId, int status, String message) {
        if (selectCount == 1) {
            if (status == 0) {
                CustomMapManager.getInstance().setShowPoiListPageByVoice(false);
            }
            MqttBusiness.getInstance().selectResult(deviceId, status, message);
        }
        selectCount = 2;
    }

    public void turnpageResult(String deviceId, int status, String message) {
        if (turnPageCount == 1) {
            MqttBusiness.getInstance().turnpageResult(deviceId, status, message);
        }
        turnPageCount = 2;
    }

    /**
     * Each outcome is reported through mapZoomResult, and the zoom itself runs only after SUCCESS
     * has been reported.
     */
    public void mapZoom(boolean isZoomIn) {

        if (!ActivityLifeCycleManager.getInstance().isInForeground()) {
            mExecuteResultListener.mapZoomResult(AmapErroCode.APP_IN_BACKGROUND.getCode(), AmapErroCode.APP_IN_BACKGROUND.getDesc());
        } else {
            if (ActivityLifeCycleManager.getInstance().getCurrentActivity() instanceof CustomMapActivity) {
                // Levels are read with the arguments 0, -1 and 1 into the current, minimum and
                // maximum values and compared with exact float equality.
                float curZoomLevel = CustomMapManager.getInstance().getMapZoomLevel(0);
                float minZoomLevel = CustomMapManager.getInstance().getMapZoomLevel(-1);
                float maxZoomLevel = CustomMapManager.getInstance().getMapZoomLevel(1);
                ALog.d(TAG, "mapZoom: isZoomIn = " + isZoomIn + " ,curZoomLevel = " + curZoomLevel + " ,minZoomLevel = " + minZoomLevel + " ,maxZoomLevel = " + maxZoomLevel);
                // With zoom-in, a current level of 19 and a maximum of 19, ZOOM_IN_MAX is reported
                // and no zoom happens; a current level of 18 reports SUCCESS and zooms.
                if (isZoomIn && curZoomLevel == maxZoomLevel) {
                    mExecuteResultListener.mapZoomResult(AmapErroCode.ZOOM_IN_MAX.getCode(), AmapErroCode.ZOOM_IN_MAX.getDesc());
                } else if (!isZoomIn && curZoomLevel == minZoomLevel) {
                    mExecuteResultListener.mapZoomResult(AmapErroCode.ZOOM_OUT_MIN.getCode(), AmapErroCode.ZOOM_OUT_MIN.getDesc());
                } else {
                    mExecuteResultListener.mapZoomResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc());
                    CustomMapManager.getInstance().mapZoom(isZoomIn);
                }
            } else if (ActivityLifeCycleManager.getInstance().getCurrentActivity() instanceof AmapRouteActivity) {
                mExecuteResultListener.mapZoomResult(AmapErroCode.NOT_SUPPORT_IN_NAVI_PAGE.getCode(), AmapErroCode.NOT_SUPPORT_IN_NAVI_PAGE.getDesc());
            } else {
                // In the foreground on any other activity, NOT_IN_MAP_PAGE is sent.
                mExecuteResultListener.mapZoomResult(AmapErroCode.NOT_IN_MAP_PAGE.getCode(), AmapErroCode.NOT_IN_MAP_PAGE.getDesc());
            }

        }
    }
    /**
     * Returns whether the keyguard is locked, logging the value; it needs km from start.
     */
    private boolean isCheckLock(){
        /** 判断是否锁屏 */
        boolean isLocked = km.isKeyguardLocked();
        Log.d(TAG, "isCheckLock:"+isLocked);
        if (isLocked){
            return true;
        }
        return false;
    }
}
