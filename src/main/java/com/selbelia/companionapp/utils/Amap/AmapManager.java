/*
 * Bridges map commands that arrive over MQTT to the map module and sends each outcome back over
 * MQTT. The class is a singleton; start registers one MQTT command listener, one POI search
 * listener and one execute-result listener, and shutdown removes them. Each command records the
 * sender's device id and sets a per-kind counter to 1 before calling CustomMapManager. Results
 * that come back through the search or execute-result callbacks are forwarded only while that
 * counter is 1, and the counter then becomes 2, so each command gets at most one reply. Depending
 * on the keep-alive background state, the class also opens or raises the map and navigation
 * screens.
 */
package com.selbelia.companionapp.utils.Amap;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companion.module.wechat.core.LiveState;
import com.quavador.companionapp.module.map.activity.CustomAmapRouteActivity;
import com.quavador.companionapp.module.map.activity.CustomMapActivity;
import com.quavador.companionapp.module.map.manager.CustomMapManager;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.constant.Constant;
import com.quavador.companionapp.sdk.entity.Amap.AmapErroCode;
import com.quavador.companionapp.sdk.entity.Amap.MapControlBean;
import com.quavador.companionapp.sdk.entity.Amap.MapInfoQueryBean;
import com.quavador.companionapp.sdk.entity.Amap.PoiNameBean;
import com.quavador.companionapp.sdk.entity.Amap.ShowPoiListBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.Amap.AmapMqttListener;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.companionapp.sdk.util.CommonUtil;
import com.quavador.companionapp.sdk.util.NotificationUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.selbelia.companionapp.AppApplication;
import com.selbelia.companionapp.R;

import java.util.ArrayList;
import java.util.List;

public class AmapManager {
    private static final String TAG = "AmapManager";

    /**
     * Runs once, when the holder class is initialised. Whenever the route screen or the map screen
     * resumes, it cancels the notification that runActivityToForeground posted under the matching
     * id (NAVI or MAP), so the prompt disappears once the screen is visible.
     */
    private AmapManager() {
        AppApplication.getInstance().registerOnActivityResumedListener(new AppApplication.OnActivityResumedListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof AmapRouteActivity) {
                    NotificationUtils.cancelNotificationById(Constant.NOTIFICATION_ID_NAVI);
                } else if (activity instanceof CustomMapActivity) {
                    NotificationUtils.cancelNotificationById(Constant.NOTIFICATION_ID_MAP);
                }
            }
        });
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first call, and class initialisation makes
     * that creation thread-safe without locking.
     */
    public static AmapManager getInstance() {
        return AmapManagerHolder.INSTANCE;
    }

    private static class AmapManagerHolder {
        private static final AmapManager INSTANCE = new AmapManager();
    }

    /**
     * Must run before any command can be handled; the three listener fields are already set by
     * their initialisers when this is called.
     */
    public void start() {
        MqttManager.getInstance().registerAmapListener(mAmapMqttListener);
        CustomMapManager.getInstance().registerPoiSearchListener(mPoiSearchListener);
        CustomMapManager.getInstance().registerExecuteResultlistener(mExecuteResultListener);
    }

    public void shutdown() {
        MqttManager.getInstance().unRegisterAmapListener(mAmapMqttListener);
        CustomMapManager.getInstance().unRegisterPoiSearchListener(mPoiSearchListener);
        CustomMapManager.getInstance().unRegisterExecuteResultlistener();
    }

    /**
     * Start time of the latest search; it is only used to log elapsed time in onPoiSearched.
     */
    private long time = 0;
    /**
     * Every counter here follows the same cycle: 0 means no request yet, 1 means a command is
     * waiting for its reply, and 2 means the reply was sent or a result arrived. Example: a select
     * command sets selectCount to 1, the first selectResult sends its reply and sets 2, and a
     * repeated result is then ignored.
     */
    private int searchCount = 0;
    private int selectCount = 0;
    private int turnPageCount = 0;
    private int mapControlCount = 0;
    private int mapRemainderTimeCount = 0;
    private int mapRemainderDistanceCount = 0;
    private int mapCurrentLocationCount = 0;
    private int mapDestNameCount = 0;
    /**
     * Overwritten by most incoming commands, so a pending reply is addressed to whichever device
     * sent the latest command.
     */
    private String mDeviceId;
    /**
     * Kept so mapControlResult can echo the original control request back with its result.
     */
    private MapControlBean mapControlBean;
    private MapInfoQueryBean mapInfoQueryBean;

    /**
     * 查询POI列表导航
     */
    private void searchMap(PoiNameBean poiNameBean) {
        // Starts the keyword search; the results arrive later in mPoiSearchListener, which replies
        // only because searchCount is set to 1 here.
        CustomMapManager.getInstance().doSearchQuery(poiNameBean);
        time = System.currentTimeMillis();
        searchCount = 1;
        Log.w(TAG, "查询POI列表导航：poiNameBean = " + poiNameBean);
    }

    /**
     * 周边搜索POI列表导航
     */
    private void searchMapNearby(String center, String keyword) {
        PoiNameBean poiNameBean = new PoiNameBean();
        // The nearby search reads the centre from the poi_modify field and the keyword from the
        // poi field of the bean.
        poiNameBean.setPoi_modify(center);
        poiNameBean.setPoi(keyword);
        CustomMapManager.getInstance().doSearchQueryNearby(poiNameBean);
        time = System.currentTimeMillis();
        searchCount = 1;
        Log.w(TAG, "周边搜索POI列表导航：center = " + center + " ,keyWord = " + keyword);
    }

    /**
     * 调起地图
     */
    public void showMapOrNaviView(boolean showPoiList) {
        Log.d(TAG, "isAppBackground = " + AppApplication.isAppBackground());
        // Both branches reply SUCCESS as soon as the screen is requested, without waiting for it
        // to open; mapShowResult sends that reply only if a map control command is pending.
        if (showPoiList) {//显示POI列表
            // In the background, the screen is raised through runActivityToForeground with the MAP
            // notification id; the constructor's resume listener later clears that notification.
            if (LiveState.getBackgroundState().getValue()) { //保活状态：后台
                AppUtils.runActivityToForeground("/map/Activity/CustomMapActivity",
                        CustomMapActivity.class,
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                        Constant.NOTIFICATION_ID_MAP,
                        AppSdk.get().getContext().getString(R.string.map_map_notifaction_title),
                        AppSdk.get().getContext().getString(R.string.map_map_notification_content));
            } else {//保活状态：前台
                // Skips navigation when the map screen is already current, so a second copy is not
                // stacked.
                if (!(AppApplication.getInstance().getCurrentActivity() instanceof CustomMapActivity)) {
                    ARouter.getInstance().build("/map/Activity/CustomMapActivity").navigation();
                }
            }
            mExecuteResultListener.mapShowResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc());
            return;
        } else {
            // The false path serves the open, show and return control commands. It picks the route
            // screen while navigation is running and the map screen otherwise.
            if (LiveState.getBackgroundState().getValue()) { //保活状态：后台
                if (GlobalInfo.getIsNavigating()) {

                    // The route screen is launched by class only, so the route path is empty; it
                    // uses the NAVI notification id to match the resume listener.
                    AppUtils.runActivityToForeground("",
                            CustomAmapRouteActivity.class,
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                            Constant.NOTIFICATION_ID_NAVI,
                            AppSdk.get().getContext().getString(R.string.map_navi_notifaction_title),
                            AppSdk.get().getContext().getString(R.string.map_navi_notification_content));
                } else {
                    AppUtils.runActivityToForeground("/map/Activity/CustomMapActivity",
                            CustomMapActivity.class,
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                            Constant.NOTIFICATION_ID_MAP,
                            AppSdk.get().getContext().getString(R.string.map_map_notifaction_title),
                            AppSdk.get().getContext().getString(R.string.map_map_notification_content));

                }
                mExecuteResultListener.mapShowResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc());

            } else {//保活状态：前台
                // Opens a screen only when neither the map screen nor the route screen is current;
                // otherwise it just reports success because a map is already in front.
                if (!(AppApplication.getInstance().getCurrentActivity() instanceof CustomMapActivity)
                        && !(AppApplication.getInstance().getCurrentActivity() instanceof AmapRouteActivity)) {
                    mExecuteResultListener.mapShowResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc());
                    if (GlobalInfo.getIsNavigating()) {
                        ARouter.getInstance().build("/map/Activity/CustomAmapRouteActivity").navigation();
                    } else {
                        ARouter.getInstance().build("/map/Activity/CustomMapActivity").navigation();
                    }

                } else {
                    //地图已在前台
                    mExecuteResultListener.mapShowResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc());
                }

            }
        }
        Log.w(TAG, "调起地图界面导航：");
    }

    /**
     * 退出地图
     */
    public void hideMapView() {
        Log.d(TAG, "isAppBackground = " + AppApplication.isAppBackground());
        // Navigation is quit regardless of foreground or background state. Otherwise the map is
        // closed only when the app is in the foreground and the map screen is current. In any
        // other foreground case, NOT_IN_MAP_PAGE is sent.
        if (GlobalInfo.getIsNavigating()) {
            // naviQuit is called whatever screen is current, and success is reported straight
            // away.
            CustomMapManager.getInstance().naviQuit();
            mExecuteResultListener.mapShowResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc());
        } else {
            if (LiveState.getBackgroundState().getValue()) {
                mExecuteResultListener.mapShowResult(AmapErroCode.APP_IN_BACKGROUND.getCode(), AmapErroCode.APP_IN_BACKGROUND.getDesc());

            } else {
                if (AppApplication.getInstance().getCurrentActivity() instanceof CustomMapActivity) {
                    // The keyboard is hidden before finish() while the map activity is still the
                    // current one.
                    CommonUtil.hideKeyboard(AppApplication.getInstance().getCurrentActivity());
                    AppApplication.getInstance().getCurrentActivity().finish();
                    mExecuteResultListener.mapShowResult(AmapErroCode.SUCCESS.getCode(), AmapErroCode.SUCCESS.getDesc());

                } else {
                    mExecuteResultListener.mapShowResult(AmapErroCode.NOT_IN_MAP_PAGE.getCode(), AmapErroCode.NOT_IN_MAP_PAGE.getDesc());
                }
            }
        }
        Log.w(TAG, "退出地图界面");
    }

    /**
     * 选择导航
     */
    private void chooseMap(int index) {
        // The index is passed on unchanged from the MQTT command; the outcome comes back through
        // mExecuteResultListener.selectResult and then selectResult below.
        Log.w(TAG, "选择第：" + index + " 个");
        selectCount = 1;
        CustomMapManager.getInstance().startNavigate(index);
    }

    /**
     * The page argument is the type value of the MQTT command; the outcome comes back through
     * turnpageResult.
     */
    void turnPage(int page, int totalPage) {
        turnPageCount = 1;
        CustomMapManager.getInstance().turnPageMap(page, totalPage);
    }

    /**
     * Forwards the result only while a select command is pending. A code of 0 also clears the flag
     * that marks the POI list page as voice-shown. The counter becomes 2 on every call, so a
     * result with no pending select, or a repeated result, is dropped.
     */
    public void selectResult(String deviceId, int code, String msg) {

        if (selectCount == 1) {
            if (code == 0) {
                CustomMapManager.getInstance().setShowPoiListPageByVoice(false);
            }
            MqttManager.getInstance().selectResult(deviceId, code, msg);
        }
        selectCount = 2;
    }

    /**
     * 翻页结果
     */
    public void turnpageResult(String deviceId, int code, String msg) {
        // Same one-reply rule as selectResult, gated by turnPageCount.
        if (turnPageCount == 1) {
            MqttManager.getInstance().turnpageResult(deviceId, code, msg);
        }
        turnPageCount = 2;
    }

    /**
     * 地图放大/缩小
     *
     * @param toBigger 是否放大地图， true：放大，false：缩小
     */
    public void mapZoom(boolean toBigger) {
        Log.d(TAG, "isAppBackground = " + AppApplication.isAppBackground());
        // In the background the error goes through mapShowResult, and when the map screen is not
        // current it goes through mapZoomResult. Both check and consume mapControlCount, so either
        // one replies to the pending control command.
        if (LiveState.getBackgroundState().getValue()) {
            mExecuteResultListener.mapShowResult(AmapErroCode.APP_IN_BACKGROUND.getCode(), AmapErroCode.APP_IN_BACKGROUND.getDesc());

        } else {
            if (!(AppApplication.getInstance().getCurrentActivity() instanceof CustomMapActivity)) {
                mExecuteResultListener.mapZoomResult(AmapErroCode.NOT_IN_MAP_PAGE.getCode(), AmapErroCode.NOT_IN_MAP_PAGE.getDesc());
            } else {
                if (AppApplication.getInstance().getCurrentActivity() instanceof CustomMapActivity) {
                    // No reply is sent here on success; one is sent only if the map module later
                    // calls back through the execute-result listener.
                    CustomMapManager.getInstance().mapZoom(toBigger);
                }
            }
        }
        Log.w(TAG, "退出地图界面：");
    }

    /**
     * Receives the decoded MQTT map commands and turns each one into a map-module call, setting
     * the matching reply counter first.
     */
    private AmapMqttListener mAmapMqttListener = new AmapMqttListener() {

        @Override
        public void showPoiListDirectly(ShowPoiListBean showPoiListBean) {
            mDeviceId = showPoiListBean.getDeviceid();
            int count = 0;
            if (showPoiListBean != null) {
                count = showPoiListBean.getCount();
            }
            // The count is reported at once with an empty list and SUCCESS, even when the count is
            // 0; the list screen opens only when the count is positive.
            MqttManager.getInstance().showListResult(mDeviceId, count, new ArrayList<>(), AmapErroCode.SUCCESS);
            if (count > 0) {
                CustomMapManager.getInstance().showPoiListDirectly(showPoiListBean);
                showMapOrNaviView(true);
                CustomMapManager.getInstance().setShowPoiListPageByVoice(true);
            }
        }

        @Override
        public AmapErroCode searchPoiList(PoiNameBean poiNameBean) {
            String deviceId = poiNameBean.getDeviceid();
            mDeviceId = deviceId;
            searchMap(poiNameBean);
            showMapOrNaviView(true);
            return AmapErroCode.SUCCESS;
        }

        @Override
        public AmapErroCode searchPoiNearbyList(String center, String keyWord, String deviceId) {
            AmapErroCode amapErroCode = AmapErroCode.SUCCESS;
            // An empty keyword is rejected with INVALID_PARAM; no search starts and mDeviceId is
            // left as it was.
            if (TextUtils.isEmpty(keyWord)) {
                amapErroCode = AmapErroCode.INVALID_PARAM;
            } else {
                mDeviceId = deviceId;
                searchMapNearby(center, keyWord);
                showMapOrNaviView(true);
            }
            return amapErroCode;
        }

        @Override
        public void selectPoiNavigate(int number, String deviceId) {
            mDeviceId = deviceId;
            chooseMap(number);
        }

        @Override
        public void turnPageMap(int type, int totalPage, String deviceId) {
            mDeviceId = deviceId;
            turnPage(type, totalPage);
        }

        @Override
        public void naviQuit() {
            // Neither a device id nor a counter is set, so no reply is sent for this command. It
            // also cancels whichever notification AppUtils posted last.
            CustomMapManager.getInstance().setShowPoiListPageByVoice(false);
            CustomMapManager.getInstance().naviQuit();
            NotificationUtils.cancelNotificationById(AppUtils.lastNotificationId);
        }

        @Override
        public void mapControl(MapControlBean mapControlBean) {
            mDeviceId = mapControlBean.getDeviceid();
            AmapManager.this.mapControlBean = mapControlBean;
            String controlVal = mapControlBean.getControl_val();
            // Set before dispatch so that the first mapShowResult or mapZoomResult after this
            // point is forwarded. A control value that matches no branch leaves the counter at 1,
            // and the next such result from any source is then sent.
            mapControlCount = 1;
            Log.d(TAG, "mapControl: mapControlCount = " + mapControlCount);
            if (TextUtils.equals(controlVal, "放大")) {
                mapZoom(true);
            } else if (TextUtils.equals(controlVal, "缩小")) {
                mapZoom(false);
            } else if (TextUtils.equals(controlVal, "打开") || TextUtils.equals(controlVal, "显示") || TextUtils.equals(controlVal, "返回")) {
                // The 全览图 object is answered with NOT_SUPPORT for both opening and closing.
                if (TextUtils.equals(mapControlBean.getControl_obj(), "全览图")) {
                    mExecuteResultListener.mapShowResult(AmapErroCode.NOT_SUPPORT.getCode(), AmapErroCode.NOT_SUPPORT.getDesc());
                } else {
                    showMapOrNaviView(false);
                }
            } else if (TextUtils.equals(controlVal, "关闭") || TextUtils.equals(controlVal, "退出")) {
                if (TextUtils.equals(mapControlBean.getControl_obj(), "全览图")) {
                    mExecuteResultListener.mapShowResult(AmapErroCode.NOT_SUPPORT.getCode(), AmapErroCode.NOT_SUPPORT.getDesc());
                } else {
                    // Clears the voice-shown list flag before the map is hidden.
                    CustomMapManager.getInstance().setShowPoiListPageByVoice(false);
                    hideMapView();
                }
            }
        }

        @Override
        public void mapInfoQuery(MapInfoQueryBean mapInfoQueryBean) {
            mDeviceId = mapInfoQueryBean.getDeviceid();
            AmapManager.this.mapInfoQueryBean = mapInfoQueryBean;
            // All four info counters are armed, although only one query is issued. If tgt matches
            // nothing, no query runs and the counters stay at 1, so a later result of any of these
            // kinds would still be forwarded once.
            mapRemainderDistanceCount = 1;
            mapRemainderTimeCount = 1;
            mapDestNameCount = 1;
            mapCurrentLocationCount = 1;
            String tgt = mapInfoQueryBean.getTgt();
            // An empty target falls back to the intent field, so either field can name the query.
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
    };

    /**
     * POI查询结果
     */
    private PoiSearch.OnPoiSearchListener mPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            // Results are reported only for a search started by a command; searches started
            // elsewhere (searchCount 0 or 2) are ignored.
            if (1 == searchCount) {
                Log.w(TAG, "onPoiSearched time = " + (System.currentTimeMillis() - time) + " ,rCode = " + rCode);
                boolean isSearchFlag = false;
                // 1000 is the AMap search success code. Only then, with a non-null result and
                // query and a non-empty list, is the real count sent.
                if (rCode == 1000) {
                    if (result != null && result.getQuery() != null) {//搜索poi的结果
                        List<PoiItem> poiItemList = result.getPois();
                        if (poiItemList != null && poiItemList.size() > 0) {
                            CustomMapManager.getInstance().setShowPoiListPageByVoice(true);
                            MqttManager.getInstance().searchPoiListResult(mDeviceId, poiItemList.size(), new ArrayList<>(), AmapErroCode.SUCCESS);
                            isSearchFlag = true;
                        }
                    }
                }
                // A failed search, a null result or an empty list is reported as a count of 0,
                // still with SUCCESS status.
                if (!isSearchFlag) {
                    MqttManager.getInstance().searchPoiListResult(mDeviceId, 0, new ArrayList<>(), AmapErroCode.SUCCESS);
                }
            }
            // Set to 2 even when no search was pending, so only the first callback after a search
            // is answered.
            searchCount = 2;
        }

        @Override
        public void onPoiItemSearched(PoiItem item, int rCode) {

        }
    };


    /**
     * Receives outcomes from the map module and forwards each one to MQTT under its own counter,
     * using the device id of the latest command.
     */
    private CustomMapManager.ExecuteResultListener mExecuteResultListener = new CustomMapManager.ExecuteResultListener() {
        @Override
        public void selectResult(int code, String msg) {
            // Goes through the singleton, which is this same instance, so the selectCount rule in
            // selectResult applies.
            AmapManager.getInstance().selectResult(mDeviceId, code, msg);
        }

        @Override
        public void turnpageResult(int code, String msg) {
            AmapManager.getInstance().turnpageResult(mDeviceId, code, msg);
        }

        @Override
        public void mapShowResult(int code, String msg) {
            Log.d(TAG, "mapShowResult: start mapControlCount = " + mapControlCount);
            // mapShowResult and mapZoomResult share mapControlCount, so whichever of them arrives
            // first after a control command is the only reply.
            if (mapControlCount == 1) {
                MqttManager.getInstance().mapControlResult(mDeviceId, code, msg, mapControlBean);
            }
            mapControlCount = 2;
            Log.d(TAG, "mapShowResult: end mapControlCount = " + mapControlCount);
        }

        @Override
        public void mapZoomResult(int code, String msg) {
            Log.d(TAG, "mapZoomResult: start mapControlCount = " + mapControlCount);
            if (mapControlCount == 1) {
                MqttManager.getInstance().mapControlResult(mDeviceId, code, msg, mapControlBean);
            }
            mapControlCount = 2;
            Log.d(TAG, "mapZoomResult: end mapControlCount = " + mapControlCount);
        }

        @Override
        public void mapRemainderDistanceResult(int code, String msg, String remainderDistance) {
            // Each of the four info results is gated by its own counter, but mapInfoQuery arms all
            // four at once, and each is echoed with the stored query bean.
            if (mapRemainderDistanceCount == 1) {
                MqttManager.getInstance().mapInfoQueryResult(mDeviceId, code, msg, remainderDistance, mapInfoQueryBean);
            }
            mapRemainderDistanceCount = 2;
        }

        @Override
        public void mapRemainderTimeResult(int code, String msg, String remainderTime) {
            if (mapRemainderTimeCount == 1) {
                MqttManager.getInstance().mapInfoQueryResult(mDeviceId, code, msg, remainderTime, mapInfoQueryBean);
            }
            mapRemainderTimeCount = 2;
        }

        @Override
        public void mapCurrentLocationResult(int code, String msg, String currentLocation) {
            if (mapCurrentLocationCount == 1) {
                MqttManager.getInstance().mapInfoQueryResult(mDeviceId, code, msg, currentLocation, mapInfoQueryBean);
            }
            mapCurrentLocationCount = 2;
        }

        @Override
        public void mapDestNameResult(int code, String msg, String destName) {
            if (mapDestNameCount == 1) {
                MqttManager.getInstance().mapInfoQueryResult(mDeviceId, code, msg, destName, mapInfoQueryBean);
            }
            mapDestNameCount = 2;
        }
    };
}
