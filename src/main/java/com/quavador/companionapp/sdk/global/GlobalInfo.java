/*
 * Holds the app's process-wide state in static fields: the signed-in user, the current device,
 * Bluetooth and Wi-Fi network-config data, and UI flags. Most accessors only read or write a
 * field. Some setters also have side effects: setting the user or device id starts MQTT
 * subscriptions, setting the device bean pushes the device app id and secret into ApiClient, and
 * two flag setters post RxBus events. Several values are persisted through SharedPrefs or
 * app-private files under keys built from the current user id or device id, so those ids must be
 * set before the matching reads and writes. clearAllDeviceInfo resets device-scoped state and then
 * notifies every ICallback added through regitsterCallbacks; apart from the volatile isKickDown
 * there is no synchronization.
 */
package com.quavador.companionapp.sdk.global;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.custom.WulingVehicleInfoBean;
import com.quavador.companionapp.sdk.entity.device.DeviceBasicInfo;
import com.quavador.companionapp.sdk.entity.device.DeviceInfo;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.entity.skill.SkillEntityBean;
import com.quavador.companionapp.sdk.entity.user.UpgradeDataBean;
import com.quavador.companionapp.sdk.entity.user.UserInfo;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.netconfig.link.ble.BleLinkManager;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.util.AILog;
import com.quavador.companionapp.sdk.util.BlueToothUtil;
import com.quavador.companionapp.sdk.util.FileUtils;
import com.quavador.companionapp.sdk.util.ParcelableUtil;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.dca.bean.DeviceBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so one copy of this state is shared by all callers in the process. It
 * stays until it is overwritten, reset by clearAllDeviceInfo, or the process ends.
 */
public class GlobalInfo {


    /**
     * getSceneDataTest returns SCENE_PROD when nothing has been stored for the current device.
     */
    public static final String SCENE_PROD="prod";
    public static final String SCENE_TEST="test";
    private static final String TAG = "GlobalInfo";
    /**
     * currentLoginData
     */
    private static UserInfo mCurrenUserInfo;
    /**
     * Written only by setCurrentUserId. It is the prefix of the persisted VIN code, VIN transfer
     * state and Wi-Fi JSON keys, so those keys change when the user changes.
     */
    private static String mUserId;
    /**
     * 配网时蓝牙相关信息
     */
    private static BluetoothDevice networkConfigInfo;

    /**
     * setDeviceInfo(DeviceBasicInfo) merges into this object, setDeviceInfo(DeviceInfo) replaces
     * it, and clearAllDeviceInfo sets it to null.
     */
    private static DeviceInfo mDeviceInfo;
    /**
     * Lazy in-memory copy of the user's persisted Wi-Fi JSON. It is filled on first use by
     * getWifiJsonObj.
     */
    private static JSONObject mWifiJsonObj;

    private static boolean mBluetoothState;

    /**
     * These three fields are public, so code can change them directly without going through their
     * setters.
     */
    public static String batchListType;
    public static String repeatName;
    public static String repeatEnd;

    private static String sceneDataTest;
    private static boolean privateCloud;
    //当前绑定或操作的device
    public static StandardDeviceTypeBean selectDevic;
    public static List<DeviceBean> mDevList;
    private static boolean mIsFactoryMode;
    private static boolean mIsBeingAddingDevice;
    private static boolean firstPageOnlyShowOneCategory;
    private static DeviceBean mDeviceBean;
    /**
     * Current device id. It is embedded in the keys for scene data, the Bluetooth device record
     * and the child ASR flag, so those values are kept separately for each device.
     */
    private static String mDeviceId;
    private static UpgradeDataBean upgradeDataBean;
    private static List<SkillEntityBean> listSkillEntity;
    private static boolean currentDeviceBtAState;
    private static String spAccessToken;
    /**
     * Holds this default until setFwVersion replaces it. It is public, so it can also be assigned
     * directly.
     */
    public static String fwVersion = "1.3.0";
    public static boolean isShowFloat;
    /**
     * Stays -1 until setAppStatus is first called.
     */
    private static int appStatus = -1;
    private static String spUserId;
    private static String spAliasKey;
    public static boolean itIsOdm;
    public static String clientid = "YOUR_CLIENT_ID";
    public static String redirectUri = "http://dui.callback";
    private static boolean mIsNavigating;
    private static boolean mShouldBackNavigatePage;
    private static boolean mIsMiguExpired;
    /**
     * Starts as an empty string rather than null, but setCurrentCityName can store null.
     */
    private static String currentCityName = "";
    private static String wifiSsid;
    private static String wifiPassword;
    /**
     * 在进行配网时是否需要发送 vin code 到 sdk 或设备端
     */
    private static boolean mShouldSendVinCodeWithNetConfig;
    /**
     * Defaults to 0. clearAllDeviceInfo sets it back to 0 through setIccidCardState, which also
     * posts the recharge event.
     */
    @AppStatus
    private static int mIccidCardState;
    /**
     * These lists start non-null, but their setters replace the instance with any list, null
     * included. A caller that still holds the old list will not see the new one.
     */
    private static List<String> listOperate = new ArrayList<>();
    private static List<String> listClaim = new ArrayList<>();
    private static String currWebSocketDeviceId;
    private static String mCurrTag = "home";
    /**
     * In-memory cache in front of the app-private files. It is keyed by
     * getCurrentDeviceBtDeviceKey, so it can hold one entry per device id.
     */
    private static HashMap<String, String> mCurrentDeviceBtDeviceMap = new HashMap<>();
    /**
     * Last VIN code read or written by getVinCode or setVinCode for any device id.
     * getCurrentVinCode returns it without checking which device it belongs to.
     */
    private static String mVinCode = "";
    private static WulingVehicleInfoBean mWulingVehicleInfoBean;
    /**
     * clearAllDeviceInfo replaces this with a new empty map instead of clearing it. A reference
     * taken earlier from the getter keeps its old entries.
     */
    private static ArrayMap<String, String> mDerivationalVehicleWifiList = new ArrayMap<>();
    private static boolean isMusicStopNeedUrlPlay;
    /**
     * Created on the first regitsterCallbacks call. While it is null, clearAllDeviceInfo has
     * nobody to notify.
     */
    private static ArrayList<ICallback> mCallbacks;

    public static int getAppStatus() {
        return appStatus;
    }

    public static void setAppStatus(int appStatus) {
        GlobalInfo.appStatus = appStatus;
    }

    public static String getWifiSsid() {
        Log.d(TAG, "getWifiSsid: "+wifiSsid);
        return wifiSsid;
    }

    public static void setWifiSsid(String wifiSsid) {
        GlobalInfo.wifiSsid = wifiSsid;
        Log.d(TAG, "setWifiSsid: "+wifiSsid);
    }

    public static String getWifiPassword() {
        Log.d(TAG, "getWifiPassword");
        return wifiPassword;
    }

    public static void setWifiPassword(String wifiPassword) {
        GlobalInfo.wifiPassword = wifiPassword;
        Log.d(TAG, "setWifiPassword");
    }

    public static void setIsNavigating(boolean isNavigating){
        mIsNavigating = isNavigating;
        Log.d(TAG, "setIsNavigating: mIsNavigating = "+(mIsNavigating));
    }

    public static boolean getIsNavigating(){
        Log.d(TAG, "getIsNavigating: mIsNavigating = "+mIsNavigating);
        return mIsNavigating;
    }

    public static void setShouldBackNavigatePage(boolean shouldBackNavigatePage) {
        mShouldBackNavigatePage = shouldBackNavigatePage;
        Log.d(TAG, "setShouldBackNavigatePage: mShouldBackNavigatePage = "+(mShouldBackNavigatePage));

    }

    public static boolean getShouldBackNavigatePage() {
        Log.d(TAG, "getShouldBackNavigatePage: mShouldBackNavigatePage = "+mShouldBackNavigatePage);
        return mShouldBackNavigatePage;
    }

    public static boolean isMiguExpired(){
        Log.d(TAG, "isMiguExpired: mIsMiguExpired = "+mIsMiguExpired);
        return mIsMiguExpired;
    }

    /**
     * The renewal event is posted on every call, even when the value does not change. This
     * includes the call made from clearAllDeviceInfo.
     */
    public static void setIsMiguExpired(boolean isMiguExpired) {
        mIsMiguExpired = isMiguExpired;
        Log.d(TAG, "setIsMiguExpired: isMiguExpired = "+isMiguExpired);
        RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.SHOW_MIGU_RENEWAL);
    }

    public static int getIccidCardState() {
        Log.d(TAG, "getIccidCardState: mIccidCardState = "+mIccidCardState);
        return mIccidCardState;
    }

    /**
     * Like setIsMiguExpired, this posts its event on every call, including the reset to 0 in
     * clearAllDeviceInfo.
     */
    public static void setIccidCardState(@AppStatus int iccidCardState) {
        mIccidCardState = iccidCardState;
        Log.d(TAG, "setIccidCardState: mIccidCardState = "+(mIccidCardState));
        RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.SHOW_FLOW_CARD_RECHARGE);
    }

    /**
     * The annotation has no members and is kept only in source. It marks which ints are app
     * states, but the compiler does not check the values and it is gone at runtime.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    public @interface AppStatus {

    }

    public static String getFwVersion() {
        return fwVersion;
    }

    public static void setFwVersion(String fwVersion) {
        GlobalInfo.fwVersion = fwVersion;
    }

    public static String getSpAccessToken() {
        return spAccessToken;
    }

    public static void setSpAccessToken(String accessToken) {
        spAccessToken = accessToken;
    }

    public static String getSpUserId() {
        return spUserId;
    }

    public static void setSpUserId(String spUserId) {
        GlobalInfo.spUserId = spUserId;
    }

    public static String getSpAliasKey() {
        return spAliasKey;
    }

    public static void setSpAliasKey(String spAliasKey) {
        GlobalInfo.spAliasKey = spAliasKey;
    }


    public static boolean isPrivateCloud() {
        Log.d(TAG, "isPrivateCloud privateCloud = "+privateCloud);
        return privateCloud;
    }

    public static void setPrivateCloud(boolean privateCloud) {
        GlobalInfo.privateCloud = privateCloud;
        Log.d(TAG, "setPrivateCloud privateCloud = "+GlobalInfo.privateCloud);
    }

    /**
     * Re-reads the persisted value on every call and overwrites the field, so the cached field is
     * never the source of truth. For example, with device id "abc" the key is
     * "scene_data_test_key_abc".
     */
    public static String getSceneDataTest() {
        sceneDataTest = SharedPrefs.getValue(AppSdk.get().getContext(),getSceneDataTestKey(), SCENE_PROD);
        Log.d(TAG, "getSceneDataTest sceneDataTest = "+sceneDataTest);
        return sceneDataTest;
    }

    /**
     * Writes both the field and SharedPrefs under the current device's key, so the value follows
     * whichever device id is current at call time.
     */
    public static void setSceneDataTest(String sceneData) {
        sceneDataTest = sceneData;
        SharedPrefs.putValue(AppSdk.get().getContext(),getSceneDataTestKey(), sceneDataTest);
        Log.d(TAG, "setSceneDataTest sceneDataTest = "+(sceneDataTest));

    }

    /**
     * Java string concatenation turns a null device id into the text "null", so calls made before
     * setCurrentDeviceId all share one key.
     */
    private static String getSceneDataTestKey(){
        String key = "scene_data_test_key" + "_" + getCurrentDeviceId();
        Log.i(TAG, "getSceneDataTestKey key = " + key);
        return key;
    }

    public static boolean isMusicStopNeedUrlPlay() {
        Log.d(TAG, "isMusicStopNeedUrlPlay isMusicStopNeedUrlPlay = "+isMusicStopNeedUrlPlay);
        return isMusicStopNeedUrlPlay;
    }

    public static void setIsMusicStopNeedUrlPlay(boolean isMusicStopNeedUrlPlay) {
        GlobalInfo.isMusicStopNeedUrlPlay = isMusicStopNeedUrlPlay;
        Log.d(TAG, "setIsMusicStopNeedUrlPlay isMusicStopNeedUrlPlay = "+isMusicStopNeedUrlPlay);
    }

    public static UserInfo getCurrentUserInfo() {
        return mCurrenUserInfo;
    }

    public static void setCurrentUserInfo(UserInfo userInfo) {
        mCurrenUserInfo = userInfo;
    }

    public static BluetoothDevice getNetworkConfigInfo() {
        return networkConfigInfo;
    }

    public static void setNetworkConfigInfo(BluetoothDevice networkConfigInfo) {
        GlobalInfo.networkConfigInfo = networkConfigInfo;
    }

    public static String getBatchListType() {
        return batchListType;
    }

    public static void setBatchListType(String batchListType) {
        GlobalInfo.batchListType = batchListType;
    }

    public static String getRepeatName() {
        return repeatName;
    }

    public static void setRepeatName(String repeatName) {
        GlobalInfo.repeatName = repeatName;
    }

    public static String getRepeatEnd() {
        return repeatEnd;
    }

    public static void setRepeatEnd(String repeatEnd) {
        GlobalInfo.repeatEnd = repeatEnd;
    }

    /**
     * 设置当前用户id
     *
     * @param userId      用户id
     * @param kickOtherUsers 是否将同账户的其它人剔除
     */
    public static void setCurrentUserId(String userId, boolean kickOtherUsers) {
        AILog.i(TAG,"setCurrentUserId : " + userId);

        // The id is stored before the MQTT call so the subscription and every later key lookup use
        // the new user.
        mUserId = userId;

        //连接 mqtt，给当前账号订阅相关的设备主题
        MqttManager.getInstance().connectAndSubscribeUser(mUserId);

        // When kicking other sessions, this session's kicked flag is cleared before the kick
        // message is published.
        if (kickOtherUsers) {
            isKickDown = false;
            //发布账号踢出消息
            MqttManager.getInstance().publishAccountKickMessage();
        }
    }

    public static String getCurrentUserId() {
        return mUserId;
    }

    /**
     * Stores the id, subscribes MQTT device topics for it, then requests the device's online
     * state. Both callback bodies are empty, so this method ignores the result of that request.
     */
    public static void setCurrentDeviceId(String deviceId) {
        mDeviceId = deviceId;
        Log.i(TAG,"setCurrentDeviceId :" + mDeviceId);

        MqttManager.getInstance().connectAndSubscribeDevice(mDeviceId);

        //获取设备上线状态
        AppSdk.get().getDeviceApiClient().getDeviceState(new Callback() {
            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    public static String getCurrentDeviceId() {
        return mDeviceId;
    }

    public static DeviceBean getCurrentDeviceBean() {
        return mDeviceBean;
    }

    /**
     * Setting the bean also switches the ApiClient device credentials to this device's type.
     */
    public static void setCurrentDeviceBean(DeviceBean deviceBean) {
        mDeviceBean = deviceBean;

        Log.i(TAG,"setCurrentDeviceBean : " + deviceBean);

        // Credentials are set only when both the bean and its standard type bean are present. In
        // every other case both are set to null, so the previous device's app id and secret do not
        // stay behind.
        if (null != mDeviceBean && mDeviceBean.getStandardDeviceTypeBean() != null) {
            ApiClient.setDeviceAppId(mDeviceBean.getStandardDeviceTypeBean().getAppId());
            ApiClient.setDeviceSecret(mDeviceBean.getStandardDeviceTypeBean().getSecret());
        } else {
            ApiClient.setDeviceAppId(null);
            ApiClient.setDeviceSecret(null);
        }

        // An access token is requested only for a non-null bean, using its product id and device
        // name.
        if (mDeviceBean != null) {
            MqttManager.getInstance().requestCurrentDeviceAccessToken(mDeviceBean.getProductId(), mDeviceBean.getDeviceName());
        }
    }

    /**
     * Merges fresh basic info into the existing DeviceInfo, then reports the Wi-Fi state to
     * MqttManager as the device's connection state.
     */
    public static void setDeviceInfo(DeviceBasicInfo deviceBasicInfo) {
        Log.d(TAG, "setDeviceInfo: deviceBasicInfo = "+deviceBasicInfo);

        // A null argument is ignored: no state changes and MqttManager is not updated.
        if (deviceBasicInfo == null) {
            return;
        }

        // The existing object is reused, so any DeviceInfo fields not copied below keep their
        // earlier values. Only when nothing is held yet does this start from a new DeviceInfo.
        DeviceInfo deviceInfo;
        if (mDeviceInfo != null) {
            deviceInfo = mDeviceInfo;
        } else {
            deviceInfo = new DeviceInfo();
        }

        deviceInfo.setWifiState(deviceBasicInfo.isWifiState());
        deviceInfo.setWifiSsid(deviceBasicInfo.getWifiSsid());
        deviceInfo.setBattery(deviceBasicInfo.getBattery());
        deviceInfo.setVersion(deviceBasicInfo.getVersion());
        deviceInfo.setVolume(deviceBasicInfo.getVolume());

        mDeviceInfo = deviceInfo;
        Log.d(TAG, "setDeviceInfo: mDeviceInfo = "+mDeviceInfo);
        MqttManager.getInstance().setDeviceConnectState(deviceBasicInfo.isWifiState());
    }

    /**
     * Replaces the whole object, null included. Unlike the DeviceBasicInfo overload, it does not
     * update the MQTT connection state.
     */
    public static void setDeviceInfo(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
        Log.d(TAG, "setDeviceInfo: mDeviceInfo = "+mDeviceInfo);
    }

    public static DeviceInfo getDeviceInfo() {
        Log.d(TAG, "getDeviceInfo: mDeviceInfo = "+mDeviceInfo);
        return mDeviceInfo;
    }

    public static void setBluetoothState(boolean bluetoothState) {
        mBluetoothState = bluetoothState;
        Log.d(TAG, "setBluetoothState mBluetoothState = "+mBluetoothState);
    }

    public static boolean getBluetoothState() {
        Log.d(TAG, "getBluetoothState mBluetoothState = "+mBluetoothState);
        return mBluetoothState;
    }

    public static List<DeviceBean> getDevList() {
        return mDevList;
    }

    public static void setDevList(List<DeviceBean> devList) {
        mDevList = devList;
    }

    /**
     * Starts at 1. It is public, so it can be written without the setter.
     */
    public static int networkingMode = 1;

    public static int getNetworkingMode() {
        return networkingMode;
    }

    public static void setNetworkingMode(int networkingMode) {
        GlobalInfo.networkingMode = networkingMode;
    }

    public static StandardDeviceTypeBean getSelectDevic() {
        return selectDevic;
    }

    /**
     * Each selection also resets the BLE link UUID type to 0, whether or not the selected device
     * changed.
     */
    public static void setSelectDevic(StandardDeviceTypeBean selectDevic) {
        Log.d(TAG, "setSelectDevic: selectDevic = "+selectDevic);
        GlobalInfo.selectDevic = selectDevic;
        BleLinkManager.getInstance().setUuidType(0);
    }

    public static UpgradeDataBean getUpgradeDataBean() {
        return upgradeDataBean;
    }

    public static void setUpgradeDataBean(UpgradeDataBean upgradeDataBean) {
        GlobalInfo.upgradeDataBean = upgradeDataBean;
    }

    public static List<String> getListOperate() {
        return listOperate;
    }

    public static void setListOperate(List<String> listOperate) {
        GlobalInfo.listOperate = listOperate;
    }

    public static List<String> getListClaim() {
        return listClaim;
    }

    public static void setListClaim(List<String> listClaim) {
        GlobalInfo.listClaim = listClaim;
    }

    public static boolean getShowFloat() {
        return isShowFloat;
    }

    public static void setShowFloat(boolean showFloat) {
        isShowFloat = showFloat;
    }

    public static String getCurrWebSocketDeviceId() {
        return currWebSocketDeviceId;
    }

    public static void setCurrWebSocketDeviceId(String currWebSocketDeviceId) {
        GlobalInfo.currWebSocketDeviceId = currWebSocketDeviceId;
    }

    public static String getCurrTag() {
        return mCurrTag;
    }

    public static void setCurrTag(String currTag) {
        mCurrTag = currTag;
    }

    /**
     * 清除跟当前设备相关的信息
     */
    public static void clearAllDeviceInfo() {
        // Resets device-scoped state, clears the device credentials in ApiClient, and then
        // notifies the registered callbacks. The user id, user info, device list, Wi-Fi SSID and
        // password, selected device type and network-config Bluetooth device are not touched here.
        Log.i(TAG,"clearAllDeviceInfo");

        // MQTT topics are dropped first, before the device id they were subscribed for is cleared.
        MqttManager.getInstance().unSubscribeAllTopics();
        mDeviceId = null;
        mDeviceInfo = null;
        setBluetoothState(false);
        mWifiJsonObj = null;
        mBluetoothState = false;
        mIsFactoryMode = false;
        mIsBeingAddingDevice = false;
        isMusicStopNeedUrlPlay = false;
        // Only the in-memory cache is cleared. The app-private files remain, so
        // getCurrentDeviceBtDeviceStr can reload a device's record from disk.
        mCurrentDeviceBtDeviceMap.clear();
        currentDeviceBtAState = false;
        // After a reset this flag is true, although its default before any reset is false.
        mShouldSendVinCodeWithNetConfig = true;
        mVinCode = "";
        // The token becomes an empty string, not null, so code that checks only for null treats it
        // as present.
        spAccessToken = "";
        mWulingVehicleInfoBean=null;
        mDerivationalVehicleWifiList=new ArrayMap<>();
        // Clearing only the field does not clear the stored value. The next getSceneDataTest
        // reloads it from SharedPrefs.
        sceneDataTest="";
        privateCloud=false;
        mDeviceBean = null;
        // These two calls go through the setters, so both RxBus events are posted as part of every
        // reset.
        setIsMiguExpired(false);
        setIccidCardState(0);
        ApiClient.setDeviceAppId(null);
        ApiClient.setDeviceSecret(null);

        // Listeners run last, so they see all fields already reset. Null entries in the list are
        // skipped.
        if (mCallbacks != null && mCallbacks.size() > 0) {
            for (ICallback callback : mCallbacks) {
                if (callback != null) {
                    callback.clearAllDeviceInfo();
                }
            }
        }
    }

    public static boolean getIsFactoryMode() {
        Log.d(TAG, "getIsFactoryMode mIsFactoryMode = "+mIsFactoryMode);
        return mIsFactoryMode;
    }

    public static void setIsFactoryMode(boolean isFactoryMode) {
        mIsFactoryMode = isFactoryMode;
        Log.d(TAG, "setIsFactoryMode mIsFactoryMode = "+mIsFactoryMode);
    }

    public static boolean getIsBeingAddingDevice() {
        Log.d(TAG, "getIsBeingAddingDevice mIsBeingAddingDevice = "+mIsBeingAddingDevice);
        return mIsBeingAddingDevice;
    }

    public static void setIsBeingAddingDevice(boolean isBeingAddingDevice) {
        mIsBeingAddingDevice = isBeingAddingDevice;
        Log.d(TAG, "setIsBeingAddingDevice mIsBeingAddingDevice = "+mIsBeingAddingDevice);
    }

    public static boolean isFirstPageOnlyShowOneCategory() {
        Log.d(TAG, "isFirstPageOnlyShowOneCategory firstPageOnlyShowOneCategory = "+firstPageOnlyShowOneCategory);
        return firstPageOnlyShowOneCategory;
    }

    public static void setFirstPageOnlyShowOneCategory(boolean firstPageOnlyShowOneCategory) {
        GlobalInfo.firstPageOnlyShowOneCategory = firstPageOnlyShowOneCategory;
        Log.d(TAG, "setFirstPageOnlyShowOneCategory firstPageOnlyShowOneCategory = "+GlobalInfo.firstPageOnlyShowOneCategory);
    }

    /**
     * Reads the stored JSON for the current device and turns it back into a CustomBlueDevice. It
     * returns null when nothing is stored or when the JSON cannot be parsed, in which case only
     * the stack trace is printed.
     */
    public static BlueToothUtil.CustomBlueDevice getCurrentDeviceBtDevice() {
        String currentDeviceBtDeviceStr = getCurrentDeviceBtDeviceStr();
        BlueToothUtil.CustomBlueDevice currentDeviceBtDevice = null;
        if (!TextUtils.isEmpty(currentDeviceBtDeviceStr)) {
            Gson gson = new Gson();
            try {
                currentDeviceBtDevice = gson.fromJson(currentDeviceBtDeviceStr, new TypeToken<BlueToothUtil.CustomBlueDevice>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        Log.d(TAG, "getCurrentDeviceBtDevice currentDeviceBtDevice = " + (currentDeviceBtDevice != null ? currentDeviceBtDevice.getName() + " , " + currentDeviceBtDevice.getAddress() : null));
        return currentDeviceBtDevice;
    }

    /**
     * A null device is ignored. Otherwise its name, address and parcel-marshalled form are saved
     * as JSON under the current device id, so setCurrentDeviceId should come first.
     */
    public static void setCurrentDeviceBtDevice(BluetoothDevice currentDeviceBtDevice) {
        Log.d(TAG, "setCurrentDeviceBtDevice");
        if (currentDeviceBtDevice != null) {
            Log.d(TAG, "setCurrentDeviceBtDevice name = " + currentDeviceBtDevice.getName() + " ,address = " + currentDeviceBtDevice.getAddress());

            BlueToothUtil.CustomBlueDevice blueDevice = new BlueToothUtil.CustomBlueDevice(currentDeviceBtDevice.getName(), currentDeviceBtDevice.getAddress(), ParcelableUtil.marshall2String(currentDeviceBtDevice));
            Gson gson = new Gson();
            String currentDeviceBtDeviceStr = gson.toJson(blueDevice);
            if (!TextUtils.isEmpty(currentDeviceBtDeviceStr)) {
                setCurrentDeviceBtDeviceStr(currentDeviceBtDeviceStr);
            }
        }
    }


    /**
     * 获取设备蓝牙设备信息
     *
     * @return 设备蓝牙设备信息
     * @see BlueToothUtil.CustomBlueDevice
     */
    public static String getCurrentDeviceBtDeviceStr() {
        // Looks in memory first, then in the app-private file. A hit in the file is copied into
        // the map so the next call skips disk. A miss in both gives "", so the result is never
        // null.
        String currentDeviceBtDeviceStr = mCurrentDeviceBtDeviceMap.get(getCurrentDeviceBtDeviceKey());
        if (TextUtils.isEmpty(currentDeviceBtDeviceStr)) {
            byte[] bytes = FileUtils.readAppPrivateFile(getCurrentDeviceBtDeviceKey());
            if (bytes != null && bytes.length > 0) {
                // Decodes with the platform default charset, which matches the plain getBytes()
                // used when the file is written.
                currentDeviceBtDeviceStr = new String(bytes);
                mCurrentDeviceBtDeviceMap.put(getCurrentDeviceBtDeviceKey(), currentDeviceBtDeviceStr);
            } else {
                currentDeviceBtDeviceStr = "";
            }
        }

        Log.d(TAG, "getCurrentDeviceBtDeviceStr currentDeviceBtDeviceStr = " + currentDeviceBtDeviceStr);
        return currentDeviceBtDeviceStr;
    }

    /**
     * 设置设备蓝牙设备信息
     *
     * @param currentDeviceBtDeviceStr 设备蓝牙设备信息
     */
    public static void setCurrentDeviceBtDeviceStr(String currentDeviceBtDeviceStr) {
        Log.d(TAG, "setCurrentDeviceBtDeviceStr currentDeviceBtDeviceStr = " + currentDeviceBtDeviceStr);
        // Empty or null input is ignored, so this method cannot be used to erase a stored record.
        // Each write updates the map and the file under the same key.
        if (!TextUtils.isEmpty(currentDeviceBtDeviceStr)) {
            String key = getCurrentDeviceBtDeviceKey();
            mCurrentDeviceBtDeviceMap.put(key, currentDeviceBtDeviceStr);
            FileUtils.writeToAppPrivateFile(key, currentDeviceBtDeviceStr.getBytes());
        }
    }

    public static void setCurrentDeviceBtAState(boolean currentDeviceBtAState) {
        Log.d(TAG, "setCurrentDeviceBtAState: currentDeviceBtAState = " + currentDeviceBtAState);
        GlobalInfo.currentDeviceBtAState = currentDeviceBtAState;
    }

    public static boolean getCurrentDeviceBtAState() {
        Log.d(TAG, "getCurrentDeviceBtAState: currentDeviceBtAState = " + currentDeviceBtAState);
        return currentDeviceBtAState;
    }

    public static String getCurrentDeviceBtDeviceKey() {
        // For example, device id "42" gives "BtDeviceKey_42", which is used both as the map key
        // and as the private file name.
        String currentDeviceBtDeviceKey = "BtDeviceKey" + "_" + getCurrentDeviceId();
        Log.d(TAG, "getCurrentDeviceBtDeviceKey currentDeviceBtDeviceKey = " + currentDeviceBtDeviceKey);
        return currentDeviceBtDeviceKey;
    }

    /**
     * Reads the persisted VIN code for this user and device, defaulting to "", and also overwrites
     * mVinCode as a side effect. For example, user "u1" and device "d9" give the key
     * "u1_d9_vin_code_key".
     */
    public static String getVinCode(String deviceId) {
        mVinCode = SharedPrefs.getValueForever(AppSdk.get().getContext(), getVinCodeKey(deviceId), "");
        Log.i(TAG,"getVinCode deviceId = " + deviceId + " ,mVinCode = "+ mVinCode);
        return mVinCode;
    }

    /**
     * Updates mVinCode and persists the value with putValueForever under the same user-and-device
     * key that getVinCode reads.
     */
    public static void setVinCode(String deviceId, String vinCode) {
        mVinCode = vinCode;
        SharedPrefs.putValueForever(AppSdk.get().getContext(), getVinCodeKey(deviceId), mVinCode);
        Log.i(TAG,"setVinCode deviceId = " + deviceId + " ,vinCode = "+ vinCode);
    }

    public static WulingVehicleInfoBean getWulingVehicleInfoBean() {
        Log.d(TAG, "getWulingVehicleInfoBean mWulingVehicleInfoBean = " + mWulingVehicleInfoBean);
        return mWulingVehicleInfoBean;
    }

    public static void setWulingVehicleInfoBean(WulingVehicleInfoBean wulingVehicleInfoBean) {
        mWulingVehicleInfoBean = wulingVehicleInfoBean;
        Log.d(TAG, "setWulingVehicleInfoBean mWulingVehicleInfoBean = " + mWulingVehicleInfoBean);
    }

    public static ArrayMap<String, String> getDerivationalVehicleWifiList() {
        return mDerivationalVehicleWifiList;
    }

    public static void setDerivationalVehicleWifiList(ArrayMap<String, String> derivationalVehicleWifiList) {
        mDerivationalVehicleWifiList = derivationalVehicleWifiList;
    }

    public static String getCurrentVinCode() {
        return mVinCode;
    }

    private static String getVinCodeKey(String deviceId) {
        String vinCodeKey = getCurrentUserId() + "_" + deviceId + "_vin_code_key";
        Log.i(TAG,"getVinCodeKey vinCodeKey = " + vinCodeKey);

        return vinCodeKey;
    }

    /**
     * Returns "not_start" when no transfer state was ever stored for this user and device.
     */
    public static String getVinCodeTransferState(String deviceId) {
        String vinCodeTransferState = SharedPrefs.getValueForever(AppSdk.get().getContext(),
                getVinCodeTransferKey(deviceId), "not_start");
        Log.i(TAG,"getVinCodeTransferState deviceId = " + deviceId + " ,vinCodeTransferState = " + vinCodeTransferState);
        return vinCodeTransferState;
    }

    private static String getVinCodeTransferKey(String deviceId) {
        // Same shape as the VIN code key but with a different suffix, so the transfer state and
        // the VIN code never overwrite each other.
        String vinCodeTransferKey = getCurrentUserId() + "_" + deviceId + "_vin_code_transfer_key";
        Log.i(TAG,"getVinCodeTransferKey vinCodeTransferKey = " + vinCodeTransferKey);

        return vinCodeTransferKey;
    }

    public static void setShouldSendVinCodeWithNetConfig(boolean shouldSendVinCodeWithNetConfig) {
        mShouldSendVinCodeWithNetConfig = shouldSendVinCodeWithNetConfig;
        Log.d(TAG, "setShouldSendVinCodeWithNetConfig: mShouldSendVinCodeWithNetConfig = "+mShouldSendVinCodeWithNetConfig);
    }

    public static boolean getShouldSendVinCodeWithNetConfig(){
        Log.d(TAG, "getShouldSendVinCodeWithNetConfig: mShouldSendVinCodeWithNetConfig = "+mShouldSendVinCodeWithNetConfig);
        return mShouldSendVinCodeWithNetConfig;
    }

    public static void setVinCodeTransferState(
            String deviceId,
            String vinCodeTransferState) {
        SharedPrefs.putValueForever(AppSdk.get().getContext(), getVinCodeTransferKey(deviceId), vinCodeTransferState);
        Log.i(TAG,"setVinCodeTransferState state = " + vinCodeTransferState);
    }

    /**
     * Per-device flag that defaults to true when nothing is stored. Its key is the current device
     * id followed by "_child_asr".
     */
    public static boolean IsChildAsr(){
        boolean isChildAsr = SharedPrefs.getValueForever(AppSdk.get().getContext(),getCurrentDeviceId()+"_child_asr",true);
        Log.d(TAG, "IsChildAsr isChildAsr = "+isChildAsr);
        return isChildAsr;
    }

    public static void setChildAsr(boolean isChildAsr){
        SharedPrefs.putValueForever(AppSdk.get().getContext(),getCurrentDeviceId()+"_child_asr",isChildAsr);
        Log.d(TAG, "setChildAsr isChildAsr = "+isChildAsr);
    }

    /**
     * Loads the user's Wi-Fi JSON from SharedPrefs on first use. Bad JSON or an empty value gives
     * an empty object, so the result is never null. The cached object is dropped only by
     * clearAllDeviceInfo, so it is not reloaded for a new user id before that.
     */
    public static JSONObject getWifiJsonObj() {
        if (mWifiJsonObj == null) {
            String wifiJsonStr = SharedPrefs.getValueForever(AppSdk.get().getContext(), getCurrentUserId() + "_wifi", "");
            if (!TextUtils.isEmpty(wifiJsonStr)) {
                try {
                    mWifiJsonObj = new JSONObject(wifiJsonStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if(mWifiJsonObj == null){
            mWifiJsonObj = new JSONObject();
        }

        Log.d(TAG, "getWifiJsonObj: mWifiJsonObj = "+mWifiJsonObj);
        return mWifiJsonObj;
    }

    public static void saveToWifiJsonObj(String key, String value) {
        // An empty key or a null value is ignored. An empty-string value is still stored.
        if(TextUtils.isEmpty(key)||value == null){
            return;
        }
        if(mWifiJsonObj == null){
            mWifiJsonObj = getWifiJsonObj();
        }
        String wifiJsonStr = "";
        // The whole object is serialized and saved, not just one entry. For example, existing
        // {"a":"1"} plus save("b","2") stores {"a":"1","b":"2"}.
        try {
            mWifiJsonObj.put(key,value);
            wifiJsonStr = mWifiJsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SharedPrefs.putValueForever(AppSdk.get().getContext(), getCurrentUserId() + "_wifi", wifiJsonStr);
        Log.d(TAG, "setWifiJsonStr: mWifiJsonStr = "+wifiJsonStr);
    }

    public static String getCurrentCityName() {
        return currentCityName;
    }

    public static void setCurrentCityName(String currentCityNames) {
        currentCityName = currentCityNames;
    }

    public static List<SkillEntityBean> getListSkillEntity() {
        return listSkillEntity;
    }

    public static void setListSkillEntity(List<SkillEntityBean> listSkillEntity) {
        GlobalInfo.listSkillEntity = listSkillEntity;
    }

    /**
     * Volatile so that a change made on one thread is seen by others. setCurrentUserId sets it
     * back to false before publishing a kick message.
     */
    public static volatile boolean isKickDown;

    /**
     * Null callbacks and ones already present, compared with equals, are not added. The list is
     * static, so each registered callback stays referenced.
     */
    public static void regitsterCallbacks(ICallback callback) {
        if (callback == null) {
            return;
        }
        if (mCallbacks == null) {
            mCallbacks = new ArrayList<>();
        }

        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    /**
     * Implemented by components that keep their own device state. clearAllDeviceInfo calls
     * clearAllDeviceInfo on each registered instance after its own reset.
     */
    public interface ICallback {
        void clearAllDeviceInfo();
    }
}
