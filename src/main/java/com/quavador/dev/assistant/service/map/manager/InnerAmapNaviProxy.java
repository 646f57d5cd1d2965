/*
 * Lets other code query and drive the built-in map and navigation screens, and keeps a per-user
 * list of recent map inputs. A single lazily built instance registers a clear-data callback and
 * owns a navigation state recorder. addAMapNaviListener and removeAMapNaviListener bracket a
 * navigation session: they flip the global navigating flag, reset the cached NaviInfo, and start
 * or stop periodic state recording. Most map actions are forwarded to a listener set by the map
 * page presenter, and they do nothing or return null or 0 while no listener is set. History is
 * read from shared preferences on first use, keyed by the current user id, and written back as
 * JSON after each change.
 */
package com.quavador.dev.assistant.service.map.manager;

import ai.dui.xiaoting.pbsv.auth.Api;

import android.app.Activity;
import android.text.TextUtils;

import com.quavador.dev.assistant.repo.SharedPrefs;
import com.quavador.companionapp.module.map.activity.CustomMapActivity;
import com.quavador.dev.assistant.service.map.callback.IShowOnOutMapNaviPageCallback;
import com.quavador.dev.assistant.service.map.presenter.CustomMapActivityPresenter;
import com.quavador.dev.assistant.service.map.util.CircularQueue;
import com.quavador.dev.assistant.speechSdk.ActivityLifeCycleManager;
import com.quavador.dev.assistant.speechSdk.SpeechInnerManager;
import com.quavador.dev.assistant.speechSdk.SpeechManager;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.global.GlobalInfo;
import com.quavador.dev.speech.sdk.entity.common.CommonLogic;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

/**
 * 内置高德地图/导航的代理，负责地图页、导航页的跳转与状态查询，并管理用户的历史输入记录。
 */
public class InnerAmapNaviProxy implements IShowOnOutMapNaviPageCallback {
    private static final String TAG = "InnerAmapNaviProxy";
    /**
     * getMaxItemsOnePage returns this value, so with PAGE_MAX_NUM pages of three the map page can
     * page through at most nine POIs.
     */
    public static final int PAGE_ITEM_MAX_NUM = 3; //地图页面展示的poi分页,每页展示的内容数量

    public static final int PAGE_MAX_NUM = 3;  // 地图页面展示的poi分页数量,一共要支持3页

    /**
     * Static, so every caller shares it. Null means not loaded yet: getHistoryInputList fills it
     * on the next access, and the clear callback sets it back to null.
     */
    private static CircularQueue<String> mHistoryInputQueue;
    /**
     * Holds the latest NaviInfo pushed by the navigation listener, and is reset to null whenever a
     * session starts or ends.
     */
    private NaviInfo mCurrentNaviInfo;
    private CustomMapActivityPresenter.ICustomMapListener mCustomMapListener;
    private CustomMapManager.PoiSearchResult mPoiResult;

    /**
     * When device info is cleared, the in-memory history is emptied and dropped, so the next read
     * comes from preferences under whichever user id is then current.
     */
    private CommonLogic.ICallback mClearGlobalInfo = new CommonLogic.ICallback() {
        @Override
        public void clearAllDeviceInfo() {
            ALog.d(TAG, "clearAllDeviceInfo: ");
            if (mHistoryInputQueue != null) {
                //清除内存中缓存的用户输入列表
                mHistoryInputQueue.clear();
            }
            mHistoryInputQueue = null;
        }
    };

    /**
     * Registered with AMapNavi only between addAMapNaviListener and removeAMapNaviListener. A
     * navigation start also kicks off the periodic state recording.
     */
    private CustomAMapNaviListener mAMapNaviListener = new CustomAMapNaviListener() {
        @Override
        public void onStartNavi(int type) {
            super.onStartNavi(type);
            mNaviStateRecord.startScheduleRecordNaviState();
        }

        @Override
        public void onNaviInfoUpdate(NaviInfo naviInfo) {
            super.onNaviInfoUpdate(naviInfo);
            mCurrentNaviInfo = naviInfo;
        }
    };

    private NaviStateRecord mNaviStateRecord;

    /**
     * Private, so the Holder is the only creator, and the clear callback is registered exactly
     * once.
     */
    private InnerAmapNaviProxy() {
        mNaviStateRecord = new NaviStateRecord();
        CommonLogic.regitsterCallbacks(mClearGlobalInfo);
    }

    public static InnerAmapNaviProxy getInstance() {
        // Holder idiom: the instance is built on the first call, and the JVM's class
        // initialisation makes that thread-safe.
        return Holder.INSTANCE;
    }

    public void setCustomMapListener(CustomMapActivityPresenter.ICustomMapListener listener) {
        mCustomMapListener = listener;
    }

    public NaviStateRecord getNaviStateRecord() {
        return mNaviStateRecord;
    }

    /**
     * Call this when navigation begins. Clearing mCurrentNaviInfo first drops info from an earlier
     * session before new updates arrive.
     */
    public void addAMapNaviListener() {
        GlobalInfo.setIsNavigating(true);
        mCurrentNaviInfo = null;
        AMapNavi.getInstance(SpeechManager.getInstance().getApplication()).addAMapNaviListener(mAMapNaviListener);
    }

    public void removeAMapNaviListener() {
        GlobalInfo.setIsNavigating(false);
        mCurrentNaviInfo = null;
        // Periodic recording is stopped first, then two reset states are written asynchronously,
        // each with an empty text and zero numbers.
        mNaviStateRecord.endScheduleRecordNaviState();
        ALog.d(TAG, "removeAMapNaviListener 退出导航，清空导航状态文件");
        //退出导航，清空导航状态文件
        NaviStateBean notStartState = new NaviStateBean("navi_not_start", "", 0, 0, 0);
        mNaviStateRecord.saveNaviStateBeanToFileAsync(notStartState);
        NaviStateBean destinationState = new NaviStateBean("navi_destination", "", 0, 0, 0);
        mNaviStateRecord.saveNaviStateBeanToFileAsync(destinationState);
        AMapNavi mapNavi = AMapNavi.getInstance(SpeechInnerManager.getInstance().getApplication());
        mapNavi.removeAMapNaviListener(mAMapNaviListener);
    }

    /**
     * 保存用户历史输入地址到本地,最多保存十条,按添加时间顺序先后排列,后添加的会加在队列后面
     *
     * @param input 表明用户历史输入的地点信息
     * @param isAdd true,就将当前输入记录加入历史记录;false,就是删除某条历史记录
     */
    public void updateInputToHistory(String input, boolean isAdd) {
        ALog.d(TAG, "updateInputToHistory() input = [" + input + "], isAdd = [" + isAdd + "]");
        // Null or empty input is rejected before the queue is even loaded.
        if (TextUtils.isEmpty(input)) {
            ALog.d(TAG, "updateInputToHistory: input param can not empty!");
            return;
        }
        // Loads the queue lazily from preferences on first use.
        if (mHistoryInputQueue == null) {
            mHistoryInputQueue = getHistoryInputList();
        }
        if (isAdd) { //添加行为
            // This moves an existing entry to the newest position, so adding B to [A, B, C] gives
            // [A, C, B] with no duplicate.
            if (mHistoryInputQueue.contains(input)) { //要添加入历史记录的地址,原本就存在,将它从原位置取出,再往队尾添加
                mHistoryInputQueue.remove(input);
                mHistoryInputQueue.addLast(input);
                ALog.d(TAG, "updateInputToHistory: already have this input, move to newest");
            } else {
                mHistoryInputQueue.add(input);
            }
        } else {  // 删除行为
            // Deleting an absent entry returns early, so the preferences write below is skipped.
            if (!mHistoryInputQueue.contains(input)) {
                ALog.d(TAG, "updateInputToHistory: not have this input, don't need delete");
                return;
            }
            mHistoryInputQueue.remove(input);
        }

        // The whole queue is stored as a JSON array under a per-user key; user id 42 gives the key
        // "map_input_42".
        String jsonStr = new Gson().toJson(mHistoryInputQueue);
        String mapInputKey = "map_input_" + String.valueOf(Api.get().getAuthManager().getCurrUserId());
        SharedPrefs.putValueForever(SpeechManager.getInstance().getApplication(), mapInputKey, jsonStr);
        ALog.i(TAG, "updateInputToHistory key = " + mapInputKey + " ,jsonStr = " + jsonStr);
    }

    /**
     * 返回历史输入记录,方便随时增删改查
     *
     * @return 返回历史输入记录列表
     */
    public CircularQueue<String> getHistoryInputList() {
        // Returns the cached queue object itself, so callers that change it change the shared
        // history, but not the stored copy.
        if (mHistoryInputQueue != null) {
            return mHistoryInputQueue;
        }
        String mapInputKey = "map_input_" + String.valueOf(Api.get().getAuthManager().getCurrUserId());
        String jsonStr = SharedPrefs.getValueForever(SpeechManager.getInstance().getApplication(), mapInputKey, "");
        ALog.i(TAG, "getHistoryInputFromFile key = " + mapInputKey + " ,jsonStr = " + jsonStr);
        // A missing value falls back to "", for which Gson returns null rather than a list; the
        // null check below handles that and leaves the queue empty.
        LinkedList<String> historyList = new Gson().fromJson(jsonStr, new TypeToken<LinkedList<String>>() {
        }.getType());
        // 使用长度为10的循环队列存储历史输入,新加入的放在队尾
        mHistoryInputQueue = new CircularQueue<>(10);
        if (historyList != null) {
            mHistoryInputQueue.addAll(historyList);
        }
        return mHistoryInputQueue;
    }

    @Override
    public boolean isOnMapPage() {
        Activity currentActivity = ActivityLifeCycleManager.getInstance().getCurrentActivity();
        // Only the type of the current foreground activity is checked.
        boolean isMapPage = (currentActivity instanceof CustomMapActivity);
        ALog.d(TAG, "isOnMapPage = " + isMapPage);
        return isMapPage;
    }

    @Override
    public boolean isOnNaviPage() {
        Activity currentActivity = ActivityLifeCycleManager.getInstance().getCurrentActivity();
        boolean isNaviPage = (currentActivity instanceof AmapRouteActivity);
        ALog.d(TAG, "isOnNaviPage = " + isNaviPage);
        return isNaviPage;
    }

    @Override
    public boolean isNavigating() {
        return GlobalInfo.getIsNavigating();
    }

    @Override
    public void jumpToMapPage() {
        // Opens the page through an ARouter path, not a direct Intent.
        ARouter.getInstance().build("/map/Activity/CustomMapActivity").navigation();
    }

    public void jumpToNaviPage() {
        ARouter.getInstance().build("/map/Activity/CustomAmapRouteActivity").navigation();
    }

    @Override
    public void searchPOIAsyn(PoiSearch poiSearch, PoiSearch.OnPoiSearchListener poiListener) {
        // A null search or listener is silently ignored and no search starts.
        if (poiSearch != null && poiListener != null) {
            poiSearch.setOnPoiSearchListener(poiListener);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void showPoisOnMap(PoiResult poiResult, int totalCount) {
        if (mCustomMapListener != null) {
            mCustomMapListener.showPoisOnMap(poiResult, totalCount);
        }
    }

    public void refreshLocation(LatLng latLng, boolean showCtrlBtn) {
        if (mCustomMapListener != null) {
            mCustomMapListener.refreshLocationPosition(latLng, showCtrlBtn);
        }
    }

    /**
     * Forwards the POI to the presenter's startNavigate, so navigation starts from the map page.
     */
    @Override
    public void jumpToNaviPage(Poi poi) {
        if (mCustomMapListener != null) {
            mCustomMapListener.startNavigate(poi);
        }
    }

    @Override
    public void quitMap() {
        if (mCustomMapListener != null) {
            mCustomMapListener.naviQuit();
        }
    }

    @Override
    public NaviInfo getCurrentNaviInfo() {
        // 导航由手机端地图页发起，导航信息在它的地图管理里
        return com.quavador.companionapp.module.map.manager.CustomMapManager.getInstance().getCurrentNaviInfo();
    }

    /**
     * Returns null when no map page listener is set.
     */
    public Poi getDestinationPoi() {
        if (mCustomMapListener != null) {
            return mCustomMapListener.getDestinationPoi();
        }
        return null;
    }

    @Override
    public void zoomMap(boolean isZoomIn) {
        if (mCustomMapListener != null) {
            mCustomMapListener.mapZoom(isZoomIn);
        }
    }

    @Override
    public float getMapZoomLevel(int mapZoomInOutTimes) {
        // Returns 0 when no map page listener is set.
        if (mCustomMapListener != null) {
            return mCustomMapListener.getMapZoomLevel(mapZoomInOutTimes);
        }
        return 0;
    }

    @Override
    public int getCurrentPage() {
        if (mCustomMapListener != null) {
            return mCustomMapListener.getCurrentPage();
        }
        return 0;
    }

    @Override
    public void turnPage(int page, int maxPages) {
        if (mCustomMapListener != null) {
            mCustomMapListener.showPage(page);
        }
    }

    @Override
    public int getMaxPages() {
        return PAGE_MAX_NUM;
    }

    @Override
    public int getMaxItemsOnePage() {
        return PAGE_ITEM_MAX_NUM;
    }

    /**
     * Holds the lazily created singleton; it loads only when getInstance first touches it.
     */
    private static class Holder {
        private static final InnerAmapNaviProxy INSTANCE = new InnerAmapNaviProxy();
    }

}
