/*
 * Drives an external map app through broadcast Intents on behalf of remote MQTT requests. start
 * registers an MQTT listener and a receiver for the map app's outgoing action, then wakes the map
 * service. A single scheduled task wakes the service again every HEART_BEAT_DELAY seconds, and
 * that timer is reset whenever the map reports state 40. A POI search request records the device
 * id and broadcasts both a keyword search and a UI search; the receiver turns the first search
 * reply into a result count sent back over MQTT. Fields mDeviceId, time, count and poiBeanList
 * carry state from the outgoing search to its reply.
 */
package com.selbelia.companionapp.utils.Amap;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.quavador.companionapp.sdk.entity.Amap.AmapErroCode;
import com.quavador.companionapp.sdk.entity.Amap.MapControlBean;
import com.quavador.companionapp.sdk.entity.Amap.MapInfoQueryBean;
import com.quavador.companionapp.sdk.entity.Amap.PoiNameBean;
import com.quavador.companionapp.sdk.entity.Amap.ShowPoiListBean;
import com.quavador.companionapp.sdk.mqtt.Amap.AmapMqttListener;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.SingleUserThreadScheduledUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selbelia.companionapp.AppApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AmapManagerbak {
    private final static String TAG = "AmapManager";
    /**
     * Caps the number of results asked for in a keyword search, and clamps the POI count logged
     * for 12201 replies.
     */
    private final static int POI_MAX_COUNT = 10;
    // 发送、接受广播的Action
    private final static String AMAP_SEND_ACTION = "AUTONAVI_STANDARD_BROADCAST_SEND";
    private final static String AMAP_RECV_ACTION = "AUTONAVI_STANDARD_BROADCAST_RECV";
    /**
     * Used both after each wake-up and when state 40 arrives, so the map is woken again 65 seconds
     * after the later of the two.
     */
    private final static int HEART_BEAT_DELAY = 65; // 心跳间隔（秒）

    /**
     * Device id of the latest accepted search; the next search reply is reported against it, so a
     * second request arriving before the first reply takes over that reply.
     */
    private String mDeviceId;
    /**
     * Send time of the latest keyword search in milliseconds, used only to log how long the reply
     * took.
     */
    private long time = 0;

    /**
     * Counts 10042 replies since the last keyword search; searchMap resets it to 1, and the
     * receiver processes a reply only while it is 1, so the second reply to one search sees 2 and
     * is skipped.
     */
    private int count = 1;
    /**
     * Parsed results of the latest search, set to null by searchMap so that a failed or empty
     * reply is reported as zero results; chooseMap reads it to send the chosen POI's coordinates.
     */
    private List<POIBean> poiBeanList;

    /**
     * Holds the single pending wake-up; every reschedule cancels before starting, so at most one
     * wake-up is waiting.
     */
    private SingleUserThreadScheduledUtil scheduledThred = new SingleUserThreadScheduledUtil();

    /**
     * Of these MQTT callbacks, searchPoiList is the one that starts any map work here.
     */
    private AmapMqttListener mAmapMqttListener = new AmapMqttListener() {
        @Override
        public AmapErroCode searchPoiList(PoiNameBean poiNameBean) {
            String poiName = poiNameBean.getPoi();
            String deviceId = poiNameBean.getDeviceid();
            // A null or empty keyword is rejected before any state changes, so mDeviceId keeps the
            // id of the previous request.
            if (poiName == null || poiName.isEmpty()) {
                return AmapErroCode.INVALID_PARAM;
            }
            // Set before the broadcasts go out so that the receiver reports the reply to this
            // device.
            mDeviceId = deviceId;
            // The keyword search produces the 10042 reply handled by the receiver; the UI search
            // only opens the map app's own result screen.
            searchMap(poiName);
            searchWithUIMap(poiName);
            return AmapErroCode.SUCCESS;
        }

        @Override
        public AmapErroCode searchPoiNearbyList(String deviceId, String longitude, String latitude) {
            return null;
        }

        @Override
        public void selectPoiNavigate(int index, String account) {

        }

        @Override
        public void naviQuit() {

        }

        @Override
        public void showPoiListDirectly(ShowPoiListBean showPoiListBean) {
        }

        @Override
        public void mapControl(MapControlBean mapControlBean) {

        }

        @Override
        public void turnPageMap(int index, int totalCount, String direction) {

        }

        @Override
        public void mapInfoQuery(MapInfoQueryBean mapInfoQueryBean) {

        }
    };

    private AmapSendBroadcastReceiver mAmapSendBroadcastReceiver = new AmapSendBroadcastReceiver();

    /**
     * Calls wakeupMap, which schedules this runnable again, so the wake-up repeats until shutdown
     * or until state 40 pushes it back.
     */
    private Runnable mWakeupRunnable = new Runnable() {
        @Override
        public void run() {
            Log.w(TAG, "WakeupRunnable run");
            wakeupMap();
        }
    };


    /**
     * The receiver is registered before wakeupMap so that the state reply to the first state
     * request can be received.
     */
    public void start(){
        MqttManager.getInstance().registerAmapListener(mAmapMqttListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AMAP_SEND_ACTION);
        AppApplication.getInstance().registerReceiver(mAmapSendBroadcastReceiver, intentFilter);
        wakeupMap();
    }

    /**
     * Call only after start: Android's unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    public void shutdown(){
        MqttManager.getInstance().unRegisterAmapListener(mAmapMqttListener);
        AppApplication.getInstance().unregisterReceiver(mAmapSendBroadcastReceiver);
        scheduledThred.shutdown();
    }

    /**
     * Holder-class singleton: the JVM creates INSTANCE on the first getInstance call, and class
     * initialisation is thread-safe.
     */
    private static class AmapManagerHolder {
        private static final AmapManagerbak INSTANCE = new AmapManagerbak();
    }
    private AmapManagerbak() {
    }

    static public AmapManagerbak getInstance() {
        return AmapManagerHolder.INSTANCE;
    }

    /**
     * 唤醒高德地图服务，并按心跳间隔定时再次唤醒。
     */
    private void wakeupMap() {
        Intent intentService = new Intent();
        intentService.setFlags(0x00000020);
        // An explicit component is set so that startService reaches this one service of the map
        // app.
        intentService.setComponent(new ComponentName("com.autonavi.amapauto", "com.amap.api.service.AMapService"));
        AppApplication.getInstance().startService(intentService);
        // Cancels any pending wake-up before scheduling the next one, so repeated calls never
        // stack timers.
        scheduledThred.cancel();
        scheduledThred.start(mWakeupRunnable, HEART_BEAT_DELAY, TimeUnit.SECONDS);
        // Each wake-up also asks for the map state; a 10019 reply with state 40 reschedules the
        // timer in the receiver.
        requestMapState();
        Log.w(TAG, "启动导航服务, start mWakeupRunnable");
    }
    /**
     * 查询地图的状态
     */
    private void requestMapState() {
        Intent intentstate = new Intent();
        intentstate.setFlags(0x00000020);
        intentstate.setAction(AMAP_RECV_ACTION);
        intentstate.putExtra("KEY_TYPE", 12404);
        intentstate.putExtra("EXTRA_REQUEST_AUTO_STATE", 0);
        AppApplication.getInstance().sendBroadcast(intentstate);
    }
    /**
     * 查询POI列表导航
     *
     * @param keyword 关键词
     */
    private void searchMap(String keyword) {
        Intent intentsearch = new Intent();
        intentsearch.setFlags(0x00000020);
        intentsearch.setAction(AMAP_RECV_ACTION);
        intentsearch.putExtra("KEY_TYPE", 10023);
        intentsearch.putExtra("EXTRA_SEARCHTYPE", 0);
        intentsearch.putExtra("EXTRA_DEV", 0);
        intentsearch.putExtra("EXTRA_MAXCOUNT", POI_MAX_COUNT);
        intentsearch.putExtra("EXTRA_KEYWORD", keyword);
        // Timestamp taken just before sending, so the elapsed time logged in the receiver covers
        // the round trip.
        time = System.currentTimeMillis();
        AppApplication.getInstance().sendBroadcast(intentsearch);
        // Resets the reply counter and drops old results, so the next 10042 reply is taken as the
        // answer to this search.
        count = 1;
        poiBeanList = null;
        Log.w(TAG, "查询POI列表导航：" + keyword);
    }

    /**
     * 使用地图原始UI查询POI列表
     *
     * @param keywords 查询关键词
     */
    private void searchWithUIMap(String keywords){
        Intent intent = new Intent();
        intent.setFlags(0x00000020);
        intent.setAction(AMAP_RECV_ACTION);
        intent.putExtra("KEY_TYPE", 10036);
        intent.putExtra("KEYWORDS",keywords);
        AppApplication.getInstance().sendBroadcast(intent);
        Log.w(TAG, "调起地图界面导航：" + keywords);
    }

    /**
     * 选择第几个位置
     * @param index 选择第几个
     */
    private void chooseMap(int index) {
        // index is 1-based; it is turned into a 0-based choice and negatives are clamped, so index
        // 0 or 1 gives 0 and index 3 gives 2.
        int i = index - 1;
        if (i < 0) {
            i = 0;
        }
        Intent intentcho = new Intent();
        intentcho.setFlags(0x00000020);
        intentcho.setAction(AMAP_RECV_ACTION);
        intentcho.putExtra("KEY_TYPE", 12201);
        intentcho.putExtra("EXTRA_CHOICE", i);
        AppApplication.getInstance().sendBroadcast(intentcho);
        Log.w(TAG, "选择第：" + i + " 个");
        POIBean poiBean = null;
        // With a null or empty list no POI is picked and only the choice broadcast goes out; with
        // a 2-item list and index 5, i is 4 and item 0 is used.
        if (poiBeanList != null && poiBeanList.size() > 0) {
            if (poiBeanList.size() > i) {
                poiBean = poiBeanList.get(i);
            } else {
                // 避免列表不足时下标越界
                poiBean = poiBeanList.get(0);
            }
        }
        // A second broadcast carries the chosen POI's name and coordinates from the parsed search
        // results.
        if (poiBean != null) {
            // 发送选中的POI位置
            Intent poiintent = new Intent();
            poiintent.setFlags(0x00000020);
            poiintent.setAction(AMAP_RECV_ACTION);
            poiintent.putExtra("KEY_TYPE", 10038);
            poiintent.putExtra("POINAME", poiBean.getName());
            poiintent.putExtra("LAT", poiBean.getLatitude());
            poiintent.putExtra("LON", poiBean.getLongitude());
            AppApplication.getInstance().sendBroadcast(poiintent);
            Log.w(TAG, "导航POI name = " + poiBean.getName());
        }
    }

    /**
     * 地图翻页
     * @param downUp 1 下一页；0：上一页
     */
    private void turnPageMap(int downUp) {
        // Uses the same KEY_TYPE 12201 as chooseMap but sends a page extra instead of a choice;
        // values other than 1 or 0 are still broadcast, only unlogged.
        Intent intentcho = new Intent();
        intentcho.setFlags(0x00000020);
        intentcho.setAction(AMAP_RECV_ACTION);
        intentcho.putExtra("KEY_TYPE", 12201);
        intentcho.putExtra("EXTRA_PAGE_TURNING", downUp);
        AppApplication.getInstance().sendBroadcast(intentcho);
        if (downUp == 1) {
            Log.w(TAG, "下一页");
        } else if (downUp == 0) {
            Log.w(TAG, "上一页");
        }
    }

    /**
     * Dispatches on KEY_TYPE, which defaults to 0 when missing and so matches none of the
     * branches.
     */
    private class AmapSendBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int keyType = intent.getIntExtra("KEY_TYPE", 0);
            if (10042 == keyType) {
                if (1 == count) {
                    // A missing result code defaults to 2, which is nonzero and so is treated as a
                    // failed search.
                    int resultCode = intent.getIntExtra("SEARCH_RESULT_CODE", 2);
                    String resultJson = intent.getStringExtra("EXTRA_RESULT");
                    Log.w(TAG, "onReceive: "
                            + "keyType = " + keyType
                            + " ,time = " + (System.currentTimeMillis() - time)
                            + " ,resultCode = " + resultCode
                            + " ,result = " + resultJson);

                    // 搜索成功
                    if (resultCode == 0 && !resultJson.isEmpty()) {
                        // The TypeToken keeps the generic List<POIBean> type that Gson needs,
                        // since List.class alone loses the element type.
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<POIBean>>() {
                        }.getType();
                        // On malformed JSON the exception is logged and poiBeanList stays null
                        // from searchMap, so zero results are reported.
                        try {
                            poiBeanList = gson.fromJson(resultJson, type);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                    // 返回搜索结果
                    if (poiBeanList != null && poiBeanList.size() > 0) {
                        // Only the result count is passed on; the list argument is a new empty
                        // list in both branches.
                        MqttManager.getInstance().searchPoiListResult(mDeviceId, poiBeanList.size(),  new ArrayList<>(), AmapErroCode.SUCCESS);
                    } else {
                        MqttManager.getInstance().searchPoiListResult(mDeviceId, 0,  new ArrayList<>(), AmapErroCode.SUCCESS);
                    }

                }
                // Incremented for every 10042 reply, including skipped ones, so only the first
                // reply after each search is handled.
                count++;
            } else if (12201 == keyType) {
                int poiNum = intent.getIntExtra("EXTRA_POINUM", 0);
                int choice = intent.getIntExtra("EXTRA_CHOICE", 0);
                // Clamped only for logging: a poiNum of 15 logs as 10, while 7 logs as 7.
                int choice_size = (poiNum > POI_MAX_COUNT) ? POI_MAX_COUNT : poiNum;
                Log.w(TAG, "onReceive: "
                        + "keyType = " + keyType
                        + " ,poiNum = " + choice_size
                        + " ,choice = " + choice);

            } else if (10019 == keyType) {
                int mapState = intent.getIntExtra("EXTRA_STATE", 0);
                // Only state 40 resets the heartbeat, pushing the next wake-up a full interval
                // out; other states leave the current timer in place.
                if (40 == mapState) {
                    scheduledThred.cancel();
                    scheduledThred.start(mWakeupRunnable, HEART_BEAT_DELAY, TimeUnit.SECONDS);
                    Log.w(TAG, "onReceive: "
                            + "keyType = " + keyType
                            + " ,mapState = " + mapState
                            + " ,restart mWakeupRunnable");
                }


            }

        }
    }

}
