/*
 * Connects this app's speech features to MQTT in both directions. Incoming messages reach
 * messageArrived through the callback registered with MqttManager. They are parsed as JSON and
 * routed by their "do" field to the registered map, phone or wechat listeners, or turned into a
 * skill intent fired through the DDS agent. Outgoing results are wrapped in an MqttBean,
 * serialized with Gson and published from the main-looper handler on the topic the caller passes
 * as deviceId. The shared field morePageType remembers which domain last showed a list, so a later
 * page-turn request reaches the right listeners, and onLineTask keeps a 5-second online heartbeat
 * running once publishDeviceIsOnline starts it.
 */
package com.quavador.dev.speech.sdk.mqtt;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.global.GlobalInfo;
import com.quavador.dev.core.mqtt.MqttManager;
import com.quavador.dev.speech.sdk.entity.Amap.AmapErroCode;
import com.quavador.dev.speech.sdk.entity.Amap.ExecuteResultBean;
import com.quavador.dev.speech.sdk.entity.Amap.MapControlBean;
import com.quavador.dev.speech.sdk.entity.Amap.MapControlExecuteResultBean;
import com.quavador.dev.speech.sdk.entity.Amap.MapInfoQueryBean;
import com.quavador.dev.speech.sdk.entity.Amap.MapInfoQueryExecuteResultBean;
import com.quavador.dev.speech.sdk.entity.Amap.PoiIndexBean;
import com.quavador.dev.speech.sdk.entity.Amap.PoiListTurnPageBean;
import com.quavador.dev.speech.sdk.entity.Amap.PoiNameBean;
import com.quavador.dev.speech.sdk.entity.Amap.PoiNearbyNameBean;
import com.quavador.dev.speech.sdk.entity.Amap.PoiResultBean;
import com.quavador.dev.speech.sdk.entity.Amap.ShowPoiListBean;
import com.quavador.dev.speech.sdk.entity.common.MqttBean;
import com.quavador.dev.speech.sdk.entity.device.DeviceLiveBean;
import com.quavador.dev.speech.sdk.entity.device.DeviceUploadBean;
import com.quavador.dev.speech.sdk.entity.phone.PhoneBean;
import com.quavador.dev.speech.sdk.entity.phone.PhoneResultBean;
import com.quavador.dev.speech.sdk.entity.wechat.WechatBean;
import com.quavador.dev.speech.sdk.entity.wechat.WechatResultBean;
import com.quavador.dev.speech.sdk.mqtt.Amap.AmapMqttListener;
import com.quavador.dev.speech.sdk.mqtt.wechat.WechatMqttListener;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.agent.SkillIntent;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MqttBusiness implements MqttManager.MqttMessageCallback {
    private static final String TAG = "MqttBusiness";
    /**
     * Every publish method posts its work to this main-looper handler, so serialization and
     * publishing run on the main thread in posting order. onLineTask reschedules itself through
     * the same handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The listener lists are CopyOnWriteArrayList, so each dispatch loop walks a snapshot and a
     * listener that registers or unregisters during a callback does not disturb the loop in
     * progress.
     */
    private CopyOnWriteArrayList<MqttListener> mListenerList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<AmapMqttListener> mAmapListenerList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<WechatMqttListener> mWechatListenerList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<PhoneMqttListener> mPhoneListenerList = new CopyOnWriteArrayList<>();

    /**
     * Stays -1 until a map, phone or wechat message arrives, and while it is -1 an
     * "app_cloud_turnpage" message matches no branch and is dropped. For example,
     * "app_cloud_poi_list" sets it to 0, and a following "app_cloud_wechat_msg" sets it to 2, so
     * the next page turn goes to the wechat listeners.
     */
    private int morePageType = -1;
    //    0-map,1-phone,2-wechat,
    private final int TURE_PAGE_TYPE_MAP = 0;
    private final int TURE_PAGE_TYPE_PHONE = 1;
    private final int TURE_PAGE_TYPE_WECHAT = 2;

    /**
     * Created lazily on first use by the phone or wechat branch and reused after that; every other
     * path builds a new Gson for each message.
     */
    private Gson gson;

    // Reports the device as online every 5 seconds
    private Runnable onLineTask = new Runnable() {
        @Override
        public void run() {
            // Rescheduling comes before publishing, which keeps a fixed 5-second cadence that only
            // removeCallbacks in publishDeviceIsOnline cancels.
            mHandler.postDelayed(this, 5 * 1000);
            DeviceLiveBean bean = new DeviceLiveBean();
            bean.setAction("online");
            bean.setName("toy");
            bean.setDeviceid(GlobalInfo.getDeviceId());
            bean.setUserid(GlobalInfo.getCurrentUserId());
            String msg = new Gson().toJson(bean);
            // Device and user IDs are read from GlobalInfo on every tick, so a change of current
            // user shows up in the next heartbeat. The heartbeat is sent with QoS 1, not retained,
            // and with resend requested.
            publishMessageNeedReSend("8365716e29ca4706bcb80fb87b22f98c", msg, 1, false);
        }
    };

    /**
     * The holder class is loaded on the first getInstance call, and the JVM's class-initialization
     * guarantees create INSTANCE exactly once, even when threads race.
     */
    private static class MqttBusinessHolder {
        private static MqttBusiness INSTANCE = new MqttBusiness();
    }

    public static MqttBusiness getInstance() {
        return MqttBusinessHolder.INSTANCE;
    }

    /**
     * Building the singleton registers messageArrived as the MQTT callback, so incoming messages
     * only start being handled once getInstance has been called.
     */
    private MqttBusiness() {
        MqttManager.getInstance().registerMqttMessageCallback(this::messageArrived);
    }

    /**
     * @param qos  0 :此级别表示客户机只向服务器发送一次消息，而不进行其他操作，一般用于传输即时性的状态
     *             1: 这一级别保证消息至少能够送达一次
     *             2:此级别保证将消息送达，接收端只应收到一次消息，用于计费等不能影响实际业务处理的消息
     * @param retained true 将最近一次消息保存
     */
    public boolean publishMessage(String topic, String msg, int qos, boolean retained) {
        return MqttManager.getInstance().rePublishMessage(topic, msg, qos, retained, false);
    }

    /**
     * Identical to publishMessage except that it passes true as the last argument of
     * rePublishMessage. The heartbeat, the device upload and the alarm reminder use this variant,
     * while the result replies do not.
     */
    public boolean publishMessageNeedReSend(String topic, String msg, int qos, boolean retained) {
        return MqttManager.getInstance().rePublishMessage(topic, msg, qos, retained, true);
    }

    @Override
    public void messageArrived(String topic, String msg) {
        // A payload that is not valid JSON leaves jsonObject null. The dialog-end check below runs
        // before the null check, so that topic works whatever its payload is.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This case is matched on the topic rather than the payload. It notifies the phone
        // listeners and then the wechat listeners, and returns before any "do" dispatch happens.
        if ("sys.dialog.end".equals(topic)) {
            for (PhoneMqttListener listener : mPhoneListenerList) {
                listener.onDialogEnd();
            }
            for (WechatMqttListener listener : mWechatListenerList) {
                listener.onDialogEnd();
            }
            return;
        }

        if (jsonObject == null) {
            return;
        }

        // A missing "do" field gives "", which matches no case in either switch, so the message is
        // only logged.
        String doValue = jsonObject.optString("do", "");
        ALog.i(TAG, "messageArrived topic=" + topic + " ,action=" + doValue + " ,payload=" + msg);
        // Two switches run in sequence on the same value: the first handles the map actions and
        // the second handles the phone, wechat and intent-trigger actions. Their case strings are
        // all distinct, so a given value matches at most one case.
        switch (doValue) {
            case "app_cloud_select":
                // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson
                // builds a PoiIndexBean for data instead of a generic map.
                MqttBean<PoiIndexBean> mqttBeanIndex = new Gson().fromJson(msg, new TypeToken<MqttBean<PoiIndexBean>>() {
                }.getType());
                PoiIndexBean poiIndexBean = mqttBeanIndex.getData();
                for (AmapMqttListener listener : mAmapListenerList) {
                    listener.selectPoiNavigate(poiIndexBean.getIndex(), poiIndexBean.getDeviceid());
                }
                break;
            case "app_cloud_poi_list":
                // The map domain is set before the payload is parsed, so a later
                // "app_cloud_turnpage" goes to the map listeners.
                morePageType = TURE_PAGE_TYPE_MAP;
                MqttBean<ShowPoiListBean> mqttBeanShow = new Gson().fromJson(msg, new TypeToken<MqttBean<ShowPoiListBean>>() {
                }.getType());
                for (AmapMqttListener listener : mAmapListenerList) {
                    listener.showPoiListDirectly(mqttBeanShow.getData());
                }
                break;
            case "app_cloud_map_info":
                MqttBean<MapInfoQueryBean> mqttBean = new Gson().fromJson(msg, new TypeToken<MqttBean<MapInfoQueryBean>>() {
                }.getType());
                for (AmapMqttListener listener : mAmapListenerList) {
                    listener.mapInfoQuery(mqttBean.getData());
                }
                break;
            case "app_cloud_navigation":
                morePageType = TURE_PAGE_TYPE_MAP;
                MqttBean<PoiNameBean> mqttBeanPoi = new Gson().fromJson(msg, new TypeToken<MqttBean<PoiNameBean>>() {
                }.getType());
                for (AmapMqttListener listener : mAmapListenerList) {
                    listener.searchPoiList(mqttBeanPoi.getData());
                }
                break;
            // The payload is always parsed as PoiListTurnPageBean whichever domain is active; only
            // the listener list that receives direction, count and device ID changes. For example,
            // after "app_cloud_phone_msg", morePageType is 1 and mPhoneListenerList gets
            // turnPageMap.
            case "app_cloud_turnpage":
                if (morePageType == TURE_PAGE_TYPE_MAP) {
                    MqttBean<PoiListTurnPageBean> pageData = new Gson().fromJson(msg, new TypeToken<MqttBean<PoiListTurnPageBean>>() {
                    }.getType());
                    PoiListTurnPageBean pageBean = pageData.getData();
                    for (AmapMqttListener listener : mAmapListenerList) {
                        listener.turnPageMap(pageBean.getTurnpageDirection(), pageBean.getTurnpageNum(), pageBean.getDeviceid());
                    }
                } else if (morePageType == TURE_PAGE_TYPE_PHONE) {
                    MqttBean<PoiListTurnPageBean> pageData = new Gson().fromJson(msg, new TypeToken<MqttBean<PoiListTurnPageBean>>() {
                    }.getType());
                    PoiListTurnPageBean pageBean = pageData.getData();
                    for (PhoneMqttListener listener : mPhoneListenerList) {
                        listener.turnPageMap(pageBean.getTurnpageDirection(), pageBean.getTurnpageNum(), pageBean.getDeviceid());
                    }
                } else if (morePageType == TURE_PAGE_TYPE_WECHAT) {
                    MqttBean<PoiListTurnPageBean> pageData = new Gson().fromJson(msg, new TypeToken<MqttBean<PoiListTurnPageBean>>() {
                    }.getType());
                    PoiListTurnPageBean pageBean = pageData.getData();
                    for (WechatMqttListener listener : mWechatListenerList) {
                        listener.turnPageMap(pageBean.getTurnpageDirection(), pageBean.getTurnpageNum(), pageBean.getDeviceid());
                    }
                }
                break;
            case "app_cloud_nearby_navigation":
                morePageType = TURE_PAGE_TYPE_MAP;
                MqttBean<PoiNearbyNameBean> nearbyMqttBean = new Gson().fromJson(msg, new TypeToken<MqttBean<PoiNearbyNameBean>>() {
                }.getType());
                PoiNearbyNameBean poiNearbyNameBean = nearbyMqttBean.getData();
                // Uses poi_modify when it is non-empty, otherwise dst_modify, otherwise "". For
                // example, poi_modify "" and dst_modify "cheap" give "cheap".
                String poi_modify = TextUtils.isEmpty(poiNearbyNameBean.getPoi_modify()) ?
                        (TextUtils.isEmpty(poiNearbyNameBean.getDst_modify()) ?
                                "" : poiNearbyNameBean.getDst_modify()) : poiNearbyNameBean.getPoi_modify();
                // Takes the first non-empty value among poi_type, poi_tgt, dst_type, dst_tgt and
                // req_type, or "" if all are empty. For example, if poi_type and poi_tgt are empty
                // and dst_type is "parking", the result is "parking" whatever dst_tgt and req_type
                // hold.
                String poi_type = TextUtils.isEmpty(poiNearbyNameBean.getPoi_type()) ?
                        (TextUtils.isEmpty(poiNearbyNameBean.getPoi_tgt()) ?
                                (TextUtils.isEmpty(poiNearbyNameBean.getDst_type()) ?
                                        (TextUtils.isEmpty(poiNearbyNameBean.getDst_tgt()) ?
                                                (TextUtils.isEmpty(poiNearbyNameBean.getReq_type()) ? "" :
                                                        poiNearbyNameBean.getReq_type()) :
                                                poiNearbyNameBean.getDst_tgt()) :
                                        poiNearbyNameBean.getDst_type()) :
                                poiNearbyNameBean.getPoi_tgt()) :
                        poiNearbyNameBean.getPoi_type();
                for (AmapMqttListener listener : mAmapListenerList) {
                    listener.searchPoiNearbyList(poi_modify, poi_type, poiNearbyNameBean.getDeviceid());
                }
                break;
            case "app_cloud_map_control":
                MqttBean<MapControlBean> mqttBeanCtrl = new Gson().fromJson(msg, new TypeToken<MqttBean<MapControlBean>>() {
                }.getType());
                MapControlBean mapControlBean = mqttBeanCtrl.getData();
                for (AmapMqttListener listener : mAmapListenerList) {
                    listener.mapControl(mapControlBean);
                }
                break;
            // The only part of this message that is read is "do".
            case "app_cloud_quit_navi":
                for (AmapMqttListener listener : mAmapListenerList) {
                    listener.naviQuit();
                }
                break;
        }

        switch (doValue) {
            case "app_cloud_phone_msg":
                morePageType = TURE_PAGE_TYPE_PHONE;
                // optString turns a nested "data" object into its JSON text, which Gson then maps
                // onto PhoneBean. A missing field gives "", which Gson parses to null, and the
                // null check below then ends the case.
                String data = jsonObject.optString("data");
                ALog.d("app_cloud_phone_msg", "data:" + data);
                if (gson == null) {
                    gson = new Gson();
                }
                PhoneBean bean = gson.fromJson(data, PhoneBean.class);
                // The guard is needed because switching on a null String throws
                // NullPointerException. morePageType has already been set to phone at this point,
                // even when the bean is rejected.
                if (bean == null || bean.getAction() == null) {
                    break;
                }
                ALog.d("app_cloud_phone_msg", "action:" + bean.getAction());

                // The action is matched separately for each listener, and an action not listed
                // here calls nothing on any listener.
                for (PhoneMqttListener listener : mPhoneListenerList) {
                    switch (bean.getAction()) {
                        case "PHONE_GET_APP":
                            listener.onGetApp(bean);
                            break;
                        case "PHONE_SEND_CANCEL":
                            listener.onSendCancel(bean);
                            break;
                        case "PHONE_SEND_CONFIRM":
                            listener.onSendConfirm(bean);
                            break;
                        case "PHONE_SELECT_USER":
                            listener.onSelectUser(bean);
                            break;
                        case "PHONE_GET_USER":
                            listener.onGetUser(bean);
                            break;
                        case "PHONE_GET_NUMBER":
                            listener.onGetNumber(bean);
                            break;
                        case "PHONE_SELECT_USER_RELATIVE":
                            listener.onSelectUserRelative(bean);
                            break;
                        case "PHONE_SELECT_USER_PART_POSITION":
                            listener.onSelectUserPartPosition(bean);
                            break;
                        case "PHONE_SELECT_USER_OPERATOR_PLACE":
                            listener.onSelectUserOperatorPlace(bean);
                            break;
                    }
                }
                break;
            case "app_cloud_wechat_msg":
                // Mirrors the phone branch. It switches page turning to wechat, parses the nested
                // "data" text into WechatBean, skips a null bean or a null action, and fans out by
                // action string.
                morePageType = TURE_PAGE_TYPE_WECHAT;
                String wechatData = jsonObject.optString("data");
                ALog.d("app_cloud_wechat_msg", "data:" + wechatData);
                if (gson == null) {
                    gson = new Gson();
                }
                WechatBean wechatBean = gson.fromJson(wechatData, WechatBean.class);
                if (wechatBean == null || wechatBean.getAction() == null) {
                    break;
                }
                ALog.d("app_cloud_wechat_msg", "action:" + wechatBean.getAction());

                for (WechatMqttListener listener : mWechatListenerList) {
                    switch (wechatBean.getAction()) {
                        case "WECHAT_GET_CONTENT":
                            listener.onGetContent(wechatBean);
                            break;
                        case "WECHAT_SCREEN_USER":
                            listener.onScreenUser(wechatBean);
                            break;
                        case "WECHAT_SELECT_USER":
                            listener.onSelectUser(wechatBean);
                            break;
                        case "WECHAT_GET_APP":
                            listener.onGetApp(wechatBean);
                            break;
                        case "WECHAT_SEND_CONFIRM":
                            listener.onSendConfirm(wechatBean);
                            break;
                        case "WECHAT_SEND_CANCEL":
                            listener.onSendCancel(wechatBean);
                            break;
                        case "WECHAT_GET_USER":
                            listener.onGetUser(wechatBean);
                            break;
                    }
                }

                break;
            case "device_triger_intent":
                // A missing or non-object "data" field ends handling. Since this is the last step
                // of the method, return and break behave the same here.
                JSONObject triggerJson = jsonObject.optJSONObject("data");
                if (triggerJson == null) {
                    return;
                }
                String slots = triggerJson.optString("slots");
                String task = triggerJson.optString("task");
                triggerJson.optString("skill");
                String intent = triggerJson.optString("intent");
                SkillIntent skillIntent = new SkillIntent();
                // The skill ID is fixed here; only the intent, task and slots come from the
                // message.
                skillIntent.setSkillId("2018122700000844");
                skillIntent.setIntentName(intent);
                skillIntent.setTaskName(task);
                // This is a plain text replacement, so only the exact sequence "ignore_tts":"yes"
                // with no spaces is rewritten. For example, {"ignore_tts":"yes"} becomes
                // {"ignore_tts":"true"}, but "ignore_tts": "yes" is left as it is.
                skillIntent.setSlots(slots.replace("\"ignore_tts\":\"yes\"", "\"ignore_tts\":\"true\""));
                // If DDS reports that it has not finished initializing, the intent is dropped
                // after the stack trace is printed; it is not retried.
                try {
                    DDS.getInstance().getAgent().triggerIntent(skillIntent);
                } catch (DDSNotInitCompleteException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 导航列表返回结果
     *
     * @param deviceId     发布的主题（设备ID）
     * @param leftNum      数量
     * @param list
     * @param amapErroCode
     */
    public void searchPoiListResult(String deviceId, int leftNum, List list, AmapErroCode amapErroCode) {
        // list.size() in this log runs before the deviceId check, so list must be non-null even
        // when the call publishes nothing.
        ALog.i(TAG, "searchPoiListResult  cloud_navigation_result  deviceId=" + deviceId + " ,count=" + leftNum
                + " ,AmapErroCode=" + amapErroCode + ",size:" + list.size());
        // An empty topic publishes nothing.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // The reply is built and sent later on the main thread. amapErroCode is dereferenced
        // there, so it must be non-null. The topic is the caller's deviceId, while the payload
        // carries this device's own ID from GlobalInfo.
        mHandler.post(() -> {
            MqttBean<PoiResultBean> mqttBean = new MqttBean<>();
            mqttBean.setAction("cloud_navigation_result");
            mqttBean.setName("toy");
            mqttBean.setData(new PoiResultBean(leftNum, amapErroCode.getCode(), amapErroCode.getDesc(), GlobalInfo.getDeviceId(), list));
            String msg = new Gson().toJson(mqttBean);
            publishMessage(deviceId, msg, 1, false);
        });

    }

    /**
     * POI列表返回结果
     *
     * @param deviceId     发布的主题（设备ID）
     * @param leftNum      数量
     * @param list
     * @param amapErroCode
     */
    public void showListResult(String deviceId, int leftNum, List list, AmapErroCode amapErroCode) {
        // Same flow as searchPoiListResult under the action "cloud_poi_list_result", including the
        // requirement that list be non-null for the log.
        ALog.i(TAG, "showListResult  cloud_poi_list_result  deviceId=" + deviceId + " ,count=" + leftNum
                + " ,AmapErroCode=" + amapErroCode + ",size:" + list.size());
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        mHandler.post(() -> {
            MqttBean<PoiResultBean> mqttBean = new MqttBean<>();
            mqttBean.setAction("cloud_poi_list_result");
            mqttBean.setName("toy");
            mqttBean.setData(new PoiResultBean(leftNum, amapErroCode.getCode(), amapErroCode.getDesc(), GlobalInfo.getDeviceId(), list));
            String msg = new Gson().toJson(mqttBean);
            publishMessage(deviceId, msg, 1, false);
        });
    }

    /**
     * 选择结束结果
     *
     * @param deviceId     发布的主题（设备ID）
     * @param code
     */
    public void selectResult(String deviceId, int code, String msg) {
        // Reports the outcome of a list selection back to the requesting topic as an
        // ExecuteResultBean holding code, message and this device's ID.
        ALog.i(TAG, "selectResult  cloud_select_result  deviceId=" + deviceId
                + " ,AmapErroCode=" + code + ",msg:" + msg);
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        mHandler.post(() -> {
            MqttBean<ExecuteResultBean> mqttBean = new MqttBean<>();
            mqttBean.setAction("cloud_select_result");
            mqttBean.setName("toy");
            mqttBean.setData(new ExecuteResultBean(code, msg, GlobalInfo.getDeviceId()));
            String mqttMsg = new Gson().toJson(mqttBean);
            publishMessage(deviceId, mqttMsg, 1, false);
        });
    }

    /**
     * 翻页结束结果
     *
     * @param deviceId     发布的主题（设备ID）
     * @param code
     */
    public void turnpageResult(String deviceId, int code, String msg) {
        // Same reply shape as selectResult under "cloud_turnpage_result", but with no log line.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        mHandler.post(() -> {
            MqttBean<ExecuteResultBean> mqttBean = new MqttBean<>();
            mqttBean.setAction("cloud_turnpage_result");
            mqttBean.setName("toy");
            mqttBean.setData(new ExecuteResultBean(code, msg, GlobalInfo.getDeviceId()));
            String mqttMsg = new Gson().toJson(mqttBean);
            publishMessage(deviceId, mqttMsg, 1, false);
        });
    }

    /**
     * A null mapControlBean gives empty control_val and control_obj, so the reply still carries
     * the code and message.
     */
    public void mapControlResult(String deviceId, int code, String msg, MapControlBean mapControlBean) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        mHandler.post(() -> {
            MqttBean<MapControlExecuteResultBean> mqttBean = new MqttBean<>();
            mqttBean.setAction("cloud_map_control_result");
            mqttBean.setName("toy");
            String control_val = "";
            String contrl_obj = "";
            if (mapControlBean != null) {
                control_val = mapControlBean.getControl_val();
                contrl_obj = mapControlBean.getControl_obj();
            }
            mqttBean.setData(new MapControlExecuteResultBean(code, msg, control_val, contrl_obj, GlobalInfo.getDeviceId()));
            String mqttMsg = new Gson().toJson(mqttBean);
            publishMessage(deviceId, mqttMsg, 1, false);
        });
    }

    /**
     * 地图信息查询返回结果
     *
     * @param deviceId     发布的主题（设备ID）
     * @param code         错误码
     * @param msg          错误信息
     */
    public void mapInfoQueryResult(String deviceId, int code, String msg, String result, MapInfoQueryBean queryBean) {
        // A null queryBean gives empty intent and tgt in the reply, while code, msg and result are
        // passed through unchanged.
        ALog.i(TAG, "mapInfoQueryResult  cloud_map_info_result  deviceId=" + deviceId
                + " ,code=" + code + ",msg:" + msg + ",result:" + result + ",bean:" + queryBean);
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        mHandler.post(() -> {
            MqttBean<MapInfoQueryExecuteResultBean> mqttBean = new MqttBean<>();
            mqttBean.setAction("cloud_map_info_result");
            mqttBean.setName("toy");
            String intent = "";
            String tgt = "";
            if (queryBean != null) {
                intent = queryBean.getIntent();
                tgt = queryBean.getTgt();
            }
            mqttBean.setData(new MapInfoQueryExecuteResultBean(code, msg, result, intent, tgt, GlobalInfo.getDeviceId()));
            String mqttMsg = new Gson().toJson(mqttBean);
            publishMessage(deviceId, mqttMsg, 1, false);
        });
    }

    /**
     * The caller's bean is changed inside the posted runnable: its device ID is overwritten with
     * this device's ID on the main thread, after this method has returned.
     */
    public void publishWechatMessage(String deviceId, WechatResultBean bean) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        mHandler.post(() -> {
            bean.setDeviceid(GlobalInfo.getDeviceId());
            MqttBean<WechatResultBean> mqttBean = new MqttBean<>();
            mqttBean.setAction("cloud_wechat_msg_result");
            mqttBean.setName("toy");
            mqttBean.setData(bean);
            String mqttMsg = new Gson().toJson(mqttBean);
            publishMessage(deviceId, mqttMsg, 1, false);
        });
    }

    /**
     * Same as publishWechatMessage under the action "cloud_phone_msg_result"; the caller's
     * PhoneResultBean gets its device ID overwritten at publish time.
     */
    public void publishPhoneMessage(String deviceId, PhoneResultBean bean) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        mHandler.post(() -> {
            bean.setDeviceid(GlobalInfo.getDeviceId());
            MqttBean<PhoneResultBean> mqttBean = new MqttBean<>();
            mqttBean.setAction("cloud_phone_msg_result");
            mqttBean.setName("toy");
            mqttBean.setData(bean);
            String mqttMsg = new Gson().toJson(mqttBean);
            publishMessage(deviceId, mqttMsg, 1, false);
        });
    }

    /**
     * Unlike the reply methods, this one has no topic check: it always publishes to the fixed
     * topic "scene_data_upload" with name "device" and resend requested, then restarts the online
     * heartbeat.
     */
    public void publishDeviceTurnOnUpload(DeviceUploadBean bean) {
        mHandler.post(() -> {
            MqttBean<DeviceUploadBean> mqttBean = new MqttBean<>();
            mqttBean.setAction("cloud_data_upload");
            mqttBean.setName("device");
            mqttBean.setData(bean);
            String msg = new Gson().toJson(mqttBean);
            publishMessageNeedReSend("scene_data_upload", msg, 1, false);
            publishDeviceIsOnline();
        });
    }

    /**
     * Removing before posting keeps a single heartbeat chain. For example, calling this twice in a
     * row still leaves one runnable, which fires immediately and then every 5 seconds.
     */
    public void publishDeviceIsOnline() {
        mHandler.removeCallbacks(onLineTask);
        mHandler.post(onLineTask);
    }

    /**
     * The message comes before the topic in the parameter order. The message is published as
     * given, with QoS 1 and resend requested.
     */
    public void publishAlarmRemind(String msg, String topic) {
        mHandler.post(() -> {
            publishMessageNeedReSend(topic, msg, 1, false);
        });
    }

    /**
     * Null listeners are ignored, and contains() stops a listener from being added twice, so it
     * receives each event once. The other register methods follow the same rule.
     */
    public void registerListener(MqttListener listener) {
        if (listener != null && !mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    public void unRegisterListener(MqttListener listener) {
        if (listener != null) {
            mListenerList.remove(listener);
        }
    }

    public void registerAmapListener(AmapMqttListener listener) {
        if (listener != null && !mAmapListenerList.contains(listener)) {
            mAmapListenerList.add(listener);
        }
    }

    public void unRegisterAmapListener(AmapMqttListener listener) {
        if (listener != null) {
            mAmapListenerList.remove(listener);
        }
    }

    /**
     * This returns the live list, not a copy, so anything a caller adds or removes changes which
     * listeners receive map events.
     */
    public CopyOnWriteArrayList<AmapMqttListener> getAmapListener(){
        return mAmapListenerList;
    }

    public void registerWechatListener(WechatMqttListener listener) {
        if (listener != null && !mWechatListenerList.contains(listener)) {
            mWechatListenerList.add(listener);
        }
    }

    public void unRegisterWechatListener(WechatMqttListener listener) {
        if (listener != null) {
            mWechatListenerList.remove(listener);
        }
    }

    public void registerPhoneListener(PhoneMqttListener listener) {
        if (listener != null && !mPhoneListenerList.contains(listener)) {
            mPhoneListenerList.add(listener);
        }
    }

    public void unRegisterPhoneListener(PhoneMqttListener listener) {
        if (listener != null) {
            mPhoneListenerList.remove(listener);
        }
    }
}
