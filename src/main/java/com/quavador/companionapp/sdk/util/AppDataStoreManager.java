package com.quavador.companionapp.sdk.util;

import android.text.TextUtils;

import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.dca.DcaListener;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.bean.DeviceBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the app's settings of the current device (VIN code, its transfer state, children's
 * speech recognition) in the device's "appDataStore" on the server, so that another phone of
 * the user finds them.
 */
public class AppDataStoreManager {
    private static final String TAG = "AppDataStoreManager";
    private static final String KEY_VIN_CODE = "vinCode";
    private static final String KEY_VIN_TRANSFER = "vinCodeTransferState";
    private static final String KEY_CHILD_ASR = "childAsr";
    private static volatile AppDataStoreManager sInstance;

    public static AppDataStoreManager getInstance() {
        if (sInstance == null) {
            synchronized (AppDataStoreManager.class) {
                if (sInstance == null) {
                    sInstance = new AppDataStoreManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The current device's settings as kept on this phone.
     */
    public JSONObject assembleLocalAppData() {
        JSONObject json = new JSONObject();
        String deviceId = GlobalInfo.getCurrentDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            return json;
        }
        try {
            json.put(KEY_VIN_CODE, GlobalInfo.getVinCode(deviceId));
            json.put(KEY_VIN_TRANSFER, GlobalInfo.getVinCodeTransferState(deviceId));
            json.put(KEY_CHILD_ASR, GlobalInfo.IsChildAsr());
        } catch (JSONException e) {
            AILog.e(TAG, "assembleLocalAppData: " + e);
        }
        return json;
    }

    /**
     * Writes the settings into the device's record on the server.
     *
     * @return the request, or null without a user or device
     */
    public okhttp3.Call storeAppDataToServer(JSONObject appData, DcaListener listener) {
        DeviceBean deviceBean = GlobalInfo.getCurrentDeviceBean();
        String userId = GlobalInfo.getCurrentUserId();
        if (deviceBean == null || TextUtils.isEmpty(userId)) {
            AILog.e(TAG, "storeAppDataToServer: no user or device");
            return null;
        }
        deviceBean.setAppDataStoreJsonStr(appData.toString());
        return DcaSdk.forceBindDevice(userId, deviceBean, listener);
    }

    /**
     * Takes over the settings the server keeps for the current device where this phone has none.
     */
    public void restoreAppDataFromServer(JSONObject localAppData) {
        DeviceBean deviceBean = GlobalInfo.getCurrentDeviceBean();
        String deviceId = GlobalInfo.getCurrentDeviceId();
        if (deviceBean == null || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceBean.getAppDataStoreJsonStr())) {
            return;
        }
        try {
            JSONObject server = new JSONObject(deviceBean.getAppDataStoreJsonStr());
            if (TextUtils.isEmpty(localAppData.optString(KEY_VIN_CODE)) && !TextUtils.isEmpty(server.optString(KEY_VIN_CODE))) {
                GlobalInfo.setVinCode(deviceId, server.optString(KEY_VIN_CODE));
                if (server.has(KEY_VIN_TRANSFER)) {
                    GlobalInfo.setVinCodeTransferState(deviceId, server.optString(KEY_VIN_TRANSFER));
                }
            }
            if (server.has(KEY_CHILD_ASR)) {
                GlobalInfo.setChildAsr(server.optBoolean(KEY_CHILD_ASR));
            }
        } catch (JSONException e) {
            AILog.e(TAG, "restoreAppDataFromServer: " + e);
        }
    }
}
