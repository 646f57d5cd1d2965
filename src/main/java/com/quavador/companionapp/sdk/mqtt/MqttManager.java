package com.quavador.companionapp.sdk.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.constant.Constant;
import com.quavador.companionapp.sdk.entity.Amap.AmapErroCode;
import com.quavador.companionapp.sdk.entity.Amap.BtStateBean;
import com.quavador.companionapp.sdk.entity.Amap.MapControlBean;
import com.quavador.companionapp.sdk.entity.Amap.MapInfoQueryBean;
import com.quavador.companionapp.sdk.entity.Amap.PoiListTurnPageBean;
import com.quavador.companionapp.sdk.entity.Amap.PoiNameBean;
import com.quavador.companionapp.sdk.entity.Amap.ShowPoiListBean;
import com.quavador.companionapp.sdk.entity.Amap.VehicleGpsBean;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.entity.child.MusicCollectBean;
import com.quavador.companionapp.sdk.entity.device.DeviceInfo;
import com.quavador.companionapp.sdk.entity.phone.PhoneBean;
import com.quavador.companionapp.sdk.entity.phone.PhoneResultBean;
import com.quavador.companionapp.sdk.entity.wechat.WechatBean;
import com.quavador.companionapp.sdk.entity.wechat.WechatResultBean;
import com.quavador.companionapp.sdk.mqtt.Amap.AmapMqttListener;
import com.quavador.companionapp.sdk.mqtt.Amap.MqttDoneListener;
import com.quavador.companionapp.sdk.mqtt.wechat.WechatMqttListener;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.dui.account.NeedLoginListener;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

/**
 * The app's MQTT link to its devices, on the broker MqttConstants.IOT_HUB_ADDR.
 * <p>
 * Topics: the app publishes to the current device's topic {@code <deviceId>} and listens on
 * {@code app_<deviceId>} (what the device sends to the app) and on {@code user_<userId>} (what
 * concerns the account, e.g. the single-login kick). Every message is JSON
 * {@code {"do": action, "name": sender, "deviceid": ..., "data": ...}}.
 * <p>
 * Device events reach the registered MqttListener, AmapMqttListener, WechatMqttListener and
 * PhoneMqttListener on the main thread. A request published with a MqttDoneListener is answered
 * by the device with the action {@code <action>_result}, whose data is passed to onDone.
 */
public class MqttManager {
    private static final String TAG = "MqttManager";
    private static final String SENDER = "app";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    private final String mClientId = "app_" + UUID.randomUUID().toString().replaceAll("-", "");
    private final CopyOnWriteArrayList<MqttListener> mListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AmapMqttListener> mAmapListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<WechatMqttListener> mWechatListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<PhoneMqttListener> mPhoneListeners = new CopyOnWriteArrayList<>();
    private final Map<String, MqttDoneListener> mDoneListeners = new ConcurrentHashMap<>();
    /**
     * Messages that must not be lost (the login kick): kept while disconnected, sent on connect.
     */
    private final java.util.concurrent.ConcurrentLinkedQueue<String[]> mPendingMessages = new java.util.concurrent.ConcurrentLinkedQueue<>();

    private MqttAsyncClient mClient;
    private MqttConnectOptions mOptions;
    private ExecutorService mConnectExecutor;
    private volatile boolean mConnecting;
    private volatile String mUserId;
    private volatile String mDeviceId;
    private volatile String mUserTopic = "";
    private volatile String mAppTopic = "";
    /**
     * Whether the current device is online, as told by the device's online/offline messages and
     * by the device state the server reports.
     */
    private volatile boolean mDeviceConnected;
    private volatile boolean mFirstOnline = true;
    /**
     * Which list receives a turn-page request: 0 map, 1 phone, 2 WeChat (the last list shown).
     */
    private volatile int mTurnPageType = -1;

    private static class Holder {
        private static final MqttManager INSTANCE = new MqttManager();
    }

    public static MqttManager getInstance() {
        return Holder.INSTANCE;
    }

    private MqttManager() {
    }

    /**
     * Prepares the client for MqttConstants.IOT_HUB_ADDR; connect() then opens the connection.
     */
    public synchronized void initMqtt(Context context) {
        if (mClient != null) {
            return;
        }
        mOptions = new MqttConnectOptions();
        mOptions.setCleanSession(true);
        mOptions.setConnectionTimeout(10);
        mOptions.setKeepAliveInterval(20);
        if (MqttConstants.IOT_HUB_ADDR.startsWith("ssl://")) {
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, null, null);
                mOptions.setSocketFactory(sslContext.getSocketFactory());
            } catch (Exception e) {
                AILog.e(TAG, "initMqtt: TLS setup failed " + e);
            }
        }
        try {
            mClient = new MqttAsyncClient(MqttConstants.IOT_HUB_ADDR, mClientId, new MemoryPersistence());
            mClient.setCallback(mCallback);
        } catch (MqttException e) {
            AILog.e(TAG, "initMqtt: " + e);
        }
    }

    public boolean isMqttAlready() {
        return mClient != null && mClient.isConnected();
    }

    /**
     * Connects in the background; the user name is a random text and the password that text with
     * the server time, encrypted with the broker's public key. Failed attempts are retried.
     */
    public synchronized void connect() {
        if (mClient == null || isMqttAlready() || mConnecting) {
            return;
        }
        mConnecting = true;
        if (mConnectExecutor == null) {
            mConnectExecutor = Executors.newSingleThreadExecutor();
        }
        mConnectExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long time = MqttUtils.getWebsiteDatetime(MqttConstants.TIME_URL);
                    String random = MqttUtils.getRandomString(6);
                    String password = MqttUtils.encryptDataByPublicKey((random + "###" + time).getBytes());
                    mOptions.setUserName(random);
                    if (password != null) {
                        mOptions.setPassword(password.replace("\n", "").toCharArray());
                    }
                    AILog.i(TAG, "connect: " + MqttConstants.IOT_HUB_ADDR + " clientId = " + mClientId);
                    mClient.connect(mOptions, null, mConnectListener);
                } catch (Exception e) {
                    AILog.e(TAG, "connect: " + e);
                    mConnecting = false;
                    retryConnect();
                }
            }
        });
    }

    private void retryConnect() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        }, 3000);
    }

    private final IMqttActionListener mConnectListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            AILog.i(TAG, "connected");
            mConnecting = false;
            subscribe(mUserTopic);
            subscribe(mAppTopic);
            String[] pending;
            while ((pending = mPendingMessages.poll()) != null) {
                publishMessage(pending[0], pending[1], 1, false);
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            AILog.e(TAG, "connect failed: " + exception);
            mConnecting = false;
            retryConnect();
        }
    };

    private final MqttCallback mCallback = new MqttCallback() {
        @Override
        public void connectionLost(Throwable cause) {
            AILog.e(TAG, "connection lost: " + cause);
            connect();
        }

        @Override
        public void messageArrived(final String topic, MqttMessage message) {
            final String payload = new String(message.getPayload());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(topic, payload);
                }
            });
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    };

    private void subscribe(String topic) {
        if (TextUtils.isEmpty(topic) || !isMqttAlready()) {
            return;
        }
        try {
            mClient.subscribe(topic, 1);
            AILog.i(TAG, "subscribe " + topic);
        } catch (MqttException e) {
            AILog.e(TAG, "subscribe " + topic + ": " + e);
        }
    }

    private void unsubscribe(String topic) {
        if (TextUtils.isEmpty(topic) || !isMqttAlready()) {
            return;
        }
        try {
            mClient.unsubscribe(topic);
            AILog.i(TAG, "unsubscribe " + topic);
        } catch (MqttException e) {
            AILog.e(TAG, "unsubscribe " + topic + ": " + e);
        }
    }

    public void connectAndSubscribeUser(String userId) {
        mUserId = userId;
        String topic = TextUtils.isEmpty(userId) ? "" : "user_" + userId;
        if (!TextUtils.equals(topic, mUserTopic)) {
            unsubscribe(mUserTopic);
            mUserTopic = topic;
            subscribe(mUserTopic);
        }
        connect();
    }

    public void connectAndSubscribeDevice(String deviceId) {
        mDeviceId = deviceId;
        String topic = TextUtils.isEmpty(deviceId) ? "" : "app_" + deviceId;
        if (!TextUtils.equals(topic, mAppTopic)) {
            unsubscribe(mAppTopic);
            mAppTopic = topic;
            mDeviceConnected = false;
            mFirstOnline = true;
            subscribe(mAppTopic);
        }
        connect();
    }

    public void unSubscribeUserTopic() {
        unsubscribe(mUserTopic);
        mUserTopic = "";
        mUserId = null;
    }

    public void unSubscribeAllTopics() {
        unsubscribe(mAppTopic);
        mAppTopic = "";
        mDeviceId = null;
        mDeviceConnected = false;
    }

    public boolean isDeviceConnected() {
        return mDeviceConnected;
    }

    public void setDeviceConnectState(boolean connected) {
        mDeviceConnected = connected;
    }

    // ---------------------------------------------------------------- listeners

    public void registerListener(MqttListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterListener(MqttListener listener) {
        mListeners.remove(listener);
    }

    public void registerAmapListener(AmapMqttListener listener) {
        if (listener != null && !mAmapListeners.contains(listener)) {
            mAmapListeners.add(listener);
        }
    }

    public void unRegisterAmapListener(AmapMqttListener listener) {
        mAmapListeners.remove(listener);
    }

    public void registerWechatListener(WechatMqttListener listener) {
        if (listener != null && !mWechatListeners.contains(listener)) {
            mWechatListeners.add(listener);
        }
    }

    public void unRegisterWechatListener(WechatMqttListener listener) {
        mWechatListeners.remove(listener);
    }

    public void registerPhoneListener(PhoneMqttListener listener) {
        if (listener != null && !mPhoneListeners.contains(listener)) {
            mPhoneListeners.add(listener);
        }
    }

    public void unRegisterPhoneListener(PhoneMqttListener listener) {
        mPhoneListeners.remove(listener);
    }

    // ---------------------------------------------------------------- incoming

    private <T> T data(JsonObject json, Class<T> type) {
        JsonElement data = json.get("data");
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonPrimitive()) {
            return mGson.fromJson(data.getAsString(), type);
        }
        return mGson.fromJson(data, type);
    }

    private static String dataText(JsonObject json) {
        JsonElement data = json.get("data");
        if (data == null || data.isJsonNull()) {
            return "";
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    void dispatch(String topic, String payload) {
        JsonObject json;
        try {
            json = new JsonParser().parse(payload).getAsJsonObject();
        } catch (Exception e) {
            AILog.e(TAG, "dispatch: not a JSON object on " + topic);
            return;
        }
        String action = json.has("do") ? json.get("do").getAsString() : "";
        AILog.i(TAG, "messageArrived topic = " + topic + " ,do = " + action);
        if (TextUtils.equals(topic, mUserTopic)) {
            dispatchUserMessage(action, json);
            return;
        }
        if (!TextUtils.equals(topic, mAppTopic)) {
            return;
        }
        if (action.endsWith("_result")) {
            MqttDoneListener done = mDoneListeners.remove(action.substring(0, action.length() - "_result".length()));
            if (done != null) {
                done.onDone(dataText(json));
                return;
            }
        }
        switch (action) {
            case "online":
                mDeviceConnected = true;
                if (mFirstOnline) {
                    mFirstOnline = false;
                    for (MqttListener l : mListeners) {
                        l.onAppFirstOnline();
                    }
                }
                for (MqttListener l : mListeners) {
                    l.onAppOnline();
                }
                break;
            case "offline":
                mDeviceConnected = false;
                for (MqttListener l : mListeners) {
                    l.onAppOffline();
                }
                break;
            case "check_bind":
                for (MqttListener l : mListeners) {
                    l.checkBindCurrentDevice(dataText(json));
                }
                break;
            case "device_info": {
                JsonObject data = json.getAsJsonObject("data");
                DeviceInfo deviceInfo = data == null ? null : mGson.fromJson(data.get("device"), DeviceInfo.class);
                MusicBean musicBean = data == null ? null : mGson.fromJson(data.get("music"), MusicBean.class);
                for (MqttListener l : mListeners) {
                    l.onDeviceInfo(deviceInfo, musicBean);
                }
                break;
            }
            case "player_play":
                for (MqttListener l : mListeners) {
                    l.onPlayerPlay(data(json, MusicBean.class));
                }
                break;
            case "player_resume":
                for (MqttListener l : mListeners) {
                    l.onPlayerResume();
                }
                break;
            case "player_pause":
                for (MqttListener l : mListeners) {
                    l.onPlayerPause();
                }
                break;
            case "player_pre":
                for (MqttListener l : mListeners) {
                    l.onPlayerPre(data(json, MusicBean.class));
                }
                break;
            case "player_next":
                for (MqttListener l : mListeners) {
                    l.onPlayerNext(data(json, MusicBean.class));
                }
                break;
            case "music_info":
                for (MqttListener l : mListeners) {
                    l.onMusicInfoUpdate(data(json, MusicBean.class));
                }
                break;
            case "player_mode": {
                Integer mode = data(json, Integer.class);
                for (MqttListener l : mListeners) {
                    l.onPlayerMode(mode == null ? 0 : mode);
                }
                break;
            }
            case "player_mute":
                for (MqttListener l : mListeners) {
                    l.onPlayerMute();
                }
                break;
            case "volume": {
                Integer percent = data(json, Integer.class);
                for (MqttListener l : mListeners) {
                    l.onVolume(percent == null ? 0 : percent);
                }
                break;
            }
            case "bluetooth_state": {
                Boolean on = data(json, Boolean.class);
                for (MqttListener l : mListeners) {
                    l.onBlueToothState(on != null && on);
                }
                break;
            }
            case "bt_a_state":
                for (MqttListener l : mListeners) {
                    l.onBlueToothAState(data(json, BtStateBean.class));
                }
                break;
            case "vehicle_bt_state":
                for (MqttListener l : mListeners) {
                    l.onVehicleBlueToothState(data(json, BtStateBean.class));
                }
                break;
            case "vehicle_gps":
                for (MqttListener l : mListeners) {
                    l.onAppVehicleGpsInfo(data(json, VehicleGpsBean.ExtraBean.class));
                }
                break;
            case "unbind":
                for (MqttListener l : mListeners) {
                    l.onUnbind();
                }
                break;
            case "music_like":
                for (MqttListener l : mListeners) {
                    l.onMusicLike(data(json, MusicCollectBean.class));
                }
                break;
            case "music_cancel_like":
                for (MqttListener l : mListeners) {
                    l.onMusicCancelLike(data(json, MusicCollectBean.class));
                }
                break;
            case "contacts_sync_result": {
                // The device's answer to publishContactsMessage: {"type", "result", "code"}.
                JsonObject data = json.getAsJsonObject("data");
                boolean ok = data != null && data.has("result") && data.get("result").getAsBoolean();
                int code = data != null && data.has("code") ? data.get("code").getAsInt() : (ok ? Constant.SYNC_SUCCESS : Constant.SYNC_FAIL_OTHERS);
                if (data != null && data.has("type") && "wechat".equals(data.get("type").getAsString())) {
                    for (WechatMqttListener l : mWechatListeners) {
                        l.onContactSyncResult(ok);
                    }
                } else {
                    for (PhoneMqttListener l : mPhoneListeners) {
                        l.onContactSyncResult(ok, code);
                    }
                }
                break;
            }
            case "dialog_end":
                for (PhoneMqttListener l : mPhoneListeners) {
                    l.onDialogEnd();
                }
                for (WechatMqttListener l : mWechatListeners) {
                    l.onDialogEnd();
                }
                break;
            default:
                dispatchCloudMessage(action, json);
                break;
        }
    }

    private void dispatchUserMessage(String action, JsonObject json) {
        if ("account_kick".equals(action)) {
            // Another phone logged in with this account: this one is logged out.
            if (!TextUtils.equals(mClientId, dataText(json))) {
                NeedLoginListener listener = AppSdk.getNeedOnLoginListener();
                if (listener != null) {
                    listener.onNeedLogin(true);
                }
            }
        }
    }

    private void dispatchCloudMessage(String action, JsonObject json) {
        switch (action) {
            case "app_cloud_poi_list":
                mTurnPageType = 0;
                for (AmapMqttListener l : mAmapListeners) {
                    l.showPoiListDirectly(data(json, ShowPoiListBean.class));
                }
                break;
            case "app_cloud_navigation":
                mTurnPageType = 0;
                for (AmapMqttListener l : mAmapListeners) {
                    l.searchPoiList(data(json, PoiNameBean.class));
                }
                break;
            case "app_cloud_map_info":
                for (AmapMqttListener l : mAmapListeners) {
                    l.mapInfoQuery(data(json, MapInfoQueryBean.class));
                }
                break;
            case "app_cloud_map_control":
                for (AmapMqttListener l : mAmapListeners) {
                    l.mapControl(data(json, MapControlBean.class));
                }
                break;
            case "app_cloud_select": {
                JsonObject data = json.getAsJsonObject("data");
                int index = data != null && data.has("index") ? data.get("index").getAsInt() : 0;
                String deviceId = data != null && data.has("deviceid") ? data.get("deviceid").getAsString() : "";
                for (AmapMqttListener l : mAmapListeners) {
                    l.selectPoiNavigate(index, deviceId);
                }
                break;
            }
            case "app_cloud_quit_navi":
                for (AmapMqttListener l : mAmapListeners) {
                    l.naviQuit();
                }
                break;
            case "app_cloud_turnpage": {
                PoiListTurnPageBean page = data(json, PoiListTurnPageBean.class);
                if (page == null) {
                    break;
                }
                if (mTurnPageType == 0) {
                    for (AmapMqttListener l : mAmapListeners) {
                        l.turnPageMap(page.getTurnpageDirection(), page.getTurnpageNum(), page.getDeviceid());
                    }
                } else if (mTurnPageType == 1) {
                    for (PhoneMqttListener l : mPhoneListeners) {
                        l.turnPageMap(page.getTurnpageDirection(), page.getTurnpageNum(), page.getDeviceid());
                    }
                }
                break;
            }
            case "app_cloud_phone_msg":
                mTurnPageType = 1;
                dispatchPhone(data(json, PhoneBean.class));
                break;
            case "app_cloud_wechat_msg":
                mTurnPageType = 2;
                dispatchWechat(data(json, WechatBean.class));
                break;
            default:
                AILog.d(TAG, "unhandled action " + action);
                break;
        }
    }

    private void dispatchPhone(PhoneBean bean) {
        if (bean == null || bean.getAction() == null) {
            return;
        }
        for (PhoneMqttListener l : mPhoneListeners) {
            switch (bean.getAction()) {
                case "PHONE_GET_APP":
                    l.onGetApp(bean);
                    break;
                case "PHONE_GET_USER":
                    l.onGetUser(bean);
                    break;
                case "PHONE_GET_NUMBER":
                    l.onGetNumber(bean);
                    break;
                case "PHONE_SELECT_USER":
                    l.onSelectUser(bean);
                    break;
                case "PHONE_SELECT_USER_RELATIVE":
                    l.onSelectUserRelative(bean);
                    break;
                case "PHONE_SELECT_USER_PART_POSITION":
                    l.onSelectUserPartPosition(bean);
                    break;
                case "PHONE_SELECT_USER_OPERATOR_PLACE":
                    l.onSelectUserOperatorPlace(bean);
                    break;
                case "PHONE_SEND_CONFIRM":
                    l.onSendConfirm(bean);
                    break;
                case "PHONE_SEND_CANCEL":
                    l.onSendCancel(bean);
                    break;
                case "PHONE_ANSWER_STATE":
                    l.onAnswerState(bean);
                    break;
                default:
                    break;
            }
        }
    }

    private void dispatchWechat(WechatBean bean) {
        if (bean == null || bean.getAction() == null) {
            return;
        }
        for (WechatMqttListener l : mWechatListeners) {
            switch (bean.getAction()) {
                case "WECHAT_GET_APP":
                    l.onGetApp(bean);
                    break;
                case "WECHAT_GET_USER":
                    l.onGetUser(bean);
                    break;
                case "WECHAT_SELECT_USER":
                    l.onSelectUser(bean);
                    break;
                case "WECHAT_GET_CONTENT":
                    l.onGetContent(bean);
                    break;
                case "WECHAT_SCREEN_USER":
                    l.onScreenUser(bean);
                    break;
                case "WECHAT_SEND_CONFIRM":
                    l.onSendConfirm(bean);
                    break;
                case "WECHAT_SEND_CANCEL":
                    l.onSendCancel(bean);
                    break;
                default:
                    break;
            }
        }
    }

    // ---------------------------------------------------------------- outgoing

    /**
     * Publishes text on a topic.
     *
     * @return false when the client is not connected (nothing is sent)
     */
    public boolean publishMessage(String topic, String msg, int qos, boolean retained) {
        if (TextUtils.isEmpty(topic) || !isMqttAlready()) {
            AILog.e(TAG, "publishMessage failed, topic = " + topic + " ,connected = " + isMqttAlready());
            return false;
        }
        try {
            MqttMessage message = new MqttMessage(msg == null ? new byte[0] : msg.getBytes());
            message.setQos(qos);
            message.setRetained(retained);
            mClient.publish(topic, message);
            AILog.d(TAG, "publish " + topic + " : " + msg);
            return true;
        } catch (MqttException e) {
            AILog.e(TAG, "publishMessage: " + e);
            return false;
        }
    }

    private boolean publishToDevice(String deviceId, String action, Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("do", action);
        json.addProperty("name", SENDER);
        json.addProperty("deviceid", deviceId);
        json.addProperty("userid", mUserId);
        if (data instanceof JsonElement) {
            json.add("data", (JsonElement) data);
        } else if (data instanceof JSONObject) {
            json.add("data", new JsonParser().parse(data.toString()));
        } else if (data != null) {
            json.add("data", mGson.toJsonTree(data));
        }
        return publishMessage(deviceId, json.toString(), 1, false);
    }

    private boolean publishToCurrentDevice(String action, Object data) {
        return publishToDevice(mDeviceId, action, data);
    }

    private void publishRequest(String deviceId, String action, Object data, MqttDoneListener listener) {
        if (listener != null) {
            mDoneListeners.put(action, listener);
        }
        publishToDevice(deviceId, action, data);
    }

    /**
     * Tells the other phones logged in with this account to log out (single login); sent as soon
     * as the connection is up if it is not yet.
     */
    public void publishAccountKickMessage() {
        if (TextUtils.isEmpty(mUserTopic)) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("do", "account_kick");
        json.addProperty("name", SENDER);
        json.addProperty("data", mClientId);
        if (!publishMessage(mUserTopic, json.toString(), 1, false)) {
            mPendingMessages.add(new String[]{mUserTopic, json.toString()});
        }
    }

    /**
     * @param state 2 ringing, 3 idle
     */
    public void publishIncomingCallMessage(int state, String name, String number) {
        JsonObject data = new JsonObject();
        data.addProperty("state", state);
        data.addProperty("name", name);
        data.addProperty("number", number);
        publishToCurrentDevice("incoming_call", data);
    }

    /**
     * @param state 2 ringing, 3 idle, 4 answered, 5 outgoing call
     */
    public void publishPhoneStateChanged(int state, String name, String number) {
        JsonObject data = new JsonObject();
        data.addProperty("state", state);
        data.addProperty("name", name);
        data.addProperty("number", number);
        publishToCurrentDevice("phone_state", data);
    }

    public void publishPhoneMessage(String deviceId, PhoneResultBean bean) {
        publishToDevice(deviceId, "cloud_phone_msg_result", bean);
    }

    public void publishWechatMessage(String deviceId, WechatResultBean bean) {
        publishToDevice(deviceId, "cloud_wechat_msg_result", bean);
    }

    public void publishWechatDialogEndMessage() {
        publishToCurrentDevice("wechat_dialog_end", null);
    }

    public void publishPhoneContactSelect(int index) {
        publishToCurrentDevice("phone_contact_select", index);
    }

    public void publishWechatContactSelect(int index) {
        publishToCurrentDevice("wechat_contact_select", index);
    }

    public void publishPushControlMessage(String json) {
        publishToCurrentDevice("push_control", json);
    }

    public void publishSmartHomeSwitch(boolean on) {
        publishToCurrentDevice("smart_home_switch", on);
    }

    /**
     * Asks the device to fetch its access token for the given product and device.
     */
    public void requestCurrentDeviceAccessToken(String productId, String deviceName) {
        JsonObject data = new JsonObject();
        data.addProperty("productId", productId);
        data.addProperty("deviceName", deviceName);
        publishToDevice(deviceName, "request_access_token", data);
    }

    /**
     * Sends contact names (type "phone", "phoneContacts" or "wechat") for the device's hot words.
     * With needResult the device answers {@code contacts_sync_result}, which reaches the listeners'
     * onContactSyncResult.
     *
     * @return whether the message was sent
     */
    public boolean publishContactsMessage(String type, JSONObject contacts, boolean needResult) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("needResult", needResult);
        data.add("contacts", new JsonParser().parse(contacts.toString()));
        return publishToCurrentDevice("contacts_sync", data);
    }

    /**
     * Clears the contact hot words on the device (type null: all of them).
     */
    public boolean deleteContactsMessage(String type) {
        return publishToCurrentDevice("contacts_delete", type);
    }

    public void publishChildAsrSwitch(boolean on, MqttDoneListener listener) {
        publishRequest(mDeviceId, "child_asr_switch", on, listener);
    }

    public void publishNetErrReminderSwitch(boolean on, MqttDoneListener listener) {
        publishRequest(mDeviceId, "net_err_reminder_switch", on, listener);
    }

    public void publishVinCode(String deviceId, String vinCode, MqttDoneListener listener) {
        publishRequest(deviceId, "vin_code", vinCode, listener);
    }

    public void publishDeviceBindUpdateMessage(String deviceId) {
        publishToDevice(deviceId, "bind_update", null);
    }

    public void queryBtAState() {
        publishToCurrentDevice("query_bt_a_state", null);
    }

    public void syncLocationToDevice(String city) {
        publishToCurrentDevice("sync_location", city);
    }

    /**
     * Tells the device that the app unbound it.
     */
    public void unbind(String deviceId) {
        publishToDevice(deviceId, "unbind", null);
    }

    // ---------------------------------------------------------------- map answers

    private void publishMapResult(String deviceId, String action, int code, String msg, Object result) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("msg", msg);
        if (result != null) {
            data.add("result", mGson.toJsonTree(result));
        }
        publishToDevice(deviceId, action, data);
    }

    public void searchPoiListResult(String deviceId, int count, List list, AmapErroCode amapErroCode) {
        JsonObject result = new JsonObject();
        result.addProperty("count", count);
        result.add("list", mGson.toJsonTree(list));
        publishMapResult(deviceId, "cloud_navigation_result", amapErroCode.getCode(), amapErroCode.getDesc(), result);
    }

    public void showListResult(String deviceId, int count, List list, AmapErroCode amapErroCode) {
        JsonObject result = new JsonObject();
        result.addProperty("count", count);
        result.add("list", mGson.toJsonTree(list));
        publishMapResult(deviceId, "cloud_poi_list_result", amapErroCode.getCode(), amapErroCode.getDesc(), result);
    }

    public void selectResult(String deviceId, int code, String msg) {
        publishMapResult(deviceId, "cloud_select_result", code, msg, null);
    }

    public void turnpageResult(String deviceId, int code, String msg) {
        publishMapResult(deviceId, "cloud_turnpage_result", code, msg, null);
    }

    public void mapControlResult(String deviceId, int code, String msg, MapControlBean mapControlBean) {
        publishMapResult(deviceId, "cloud_map_control_result", code, msg, mapControlBean);
    }

    public void mapInfoQueryResult(String deviceId, int code, String msg, String result, MapInfoQueryBean queryBean) {
        JsonObject data = new JsonObject();
        data.addProperty("value", result);
        data.add("query", mGson.toJsonTree(queryBean));
        publishMapResult(deviceId, "cloud_map_info_result", code, msg, data);
    }
}
