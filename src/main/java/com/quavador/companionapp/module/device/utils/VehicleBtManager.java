/*
 * A single shared instance listens to MQTT from its first getInstance call onward. It copies each
 * vehicle Bluetooth report into three volatile fields and passes the connected flag to every
 * registered Callback. The getters only read those cached fields, so before the first report they
 * give false and null. operateVehicleBt publishes a JSON command and leaves the cached state
 * alone. The two filter switches live in SharedPrefs under separate keys and are independent of
 * the Bluetooth state.
 */
package com.quavador.companionapp.module.device.utils;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.Amap.BtStateBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.MqttListener;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the state of the car's Bluetooth that the speaker is linked to (as the speaker reports it
 * over MQTT), tells the registered screens when it changes, and asks the speaker to connect or
 * disconnect a car. Also holds the two name-filter switches of the Bluetooth scanners.
 */
public class VehicleBtManager {
    private static final String TAG = "VehicleBtManager";
    private static final String KEY_VEHICLE_BT_FILTER = "vehicle_bt_filter_switch";
    private static final String KEY_SETUP_NET_BT_FILTER = "setup_net_bt_filter_switch";

    public interface Callback {
        void isVehicleBtConnected(boolean isConnected);
    }

    private static volatile VehicleBtManager sInstance;
    /**
     * A copy-on-write list makes the notify loop run over a snapshot, so a callback may register
     * or unregister during notification without disturbing the loop.
     */
    private final CopyOnWriteArrayList<Callback> mCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Only the MQTT listener writes these fields; volatile makes its writes visible to readers on
     * other threads.
     */
    private volatile boolean mIsVehicleBtConnected;
    private volatile String mCurrentVehicleBtName;
    private volatile String mCurrentVehicleBtAddress;

    private final MqttListener mMqttListener = new MqttListener() {
        @Override
        public void onVehicleBlueToothState(BtStateBean btStateBean) {
            // A null report is dropped, so the cached state and the callbacks stay as they were.
            if (btStateBean == null) {
                return;
            }
            Log.d(TAG, "onVehicleBlueToothState " + btStateBean);
            // The flag is always overwritten, but name and address change only when the report has
            // a non-empty value. A disconnect report without a name keeps the last known car, so
            // haveValideVehicleBt can stay true while disconnected.
            mIsVehicleBtConnected = btStateBean.isState();
            if (!TextUtils.isEmpty(btStateBean.getName())) {
                mCurrentVehicleBtName = btStateBean.getName();
            }
            if (!TextUtils.isEmpty(btStateBean.getAddress())) {
                mCurrentVehicleBtAddress = btStateBean.getAddress();
            }
            // Callbacks receive only the boolean; screens that need the name or address read them
            // through the getters.
            for (Callback callback : mCallbacks) {
                callback.isVehicleBtConnected(mIsVehicleBtConnected);
            }
        }
    };

    private VehicleBtManager() {
        MqttManager.getInstance().registerListener(mMqttListener);
    }

    public static VehicleBtManager getInstance() {
        // With double-checked locking, the volatile sInstance lets the unlocked check skip the
        // lock once built. The locked check keeps two threads from both constructing, which would
        // register the MQTT listener twice.
        if (sInstance == null) {
            synchronized (VehicleBtManager.class) {
                if (sInstance == null) {
                    sInstance = new VehicleBtManager();
                }
            }
        }
        return sInstance;
    }

    public void registeListener(Callback callback) {
        // Null and an already listed callback are ignored, so a screen that registers twice still
        // gets one notification per report.
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void unRegisteListener(Callback callback) {
        mCallbacks.remove(callback);
    }

    public boolean getIsVehicleBtConnected() {
        return mIsVehicleBtConnected;
    }

    /**
     * True when the speaker has told a car's name and address.
     */
    public boolean haveValideVehicleBt() {
        return !TextUtils.isEmpty(mCurrentVehicleBtName) && !TextUtils.isEmpty(mCurrentVehicleBtAddress);
    }

    public String getCurrentVehicleBtName() {
        return mCurrentVehicleBtName;
    }

    public String getCurrentVehicleBtAddress() {
        return mCurrentVehicleBtAddress;
    }

    /**
     * Asks the current speaker to "connect" or "disconnect" the car's Bluetooth; the answer comes
     * back as its vehicle Bluetooth state.
     */
    public void operateVehicleBt(String operate, String name, String address, String pin) {
        String deviceId = GlobalInfo.getCurrentDeviceId();
        try {
            // Example: operate connect with name CAR-1 gives do vehicle_bt_operate, name app,
            // deviceid, userid and data holding operate connect, name CAR-1, address and pin. The
            // outer name is always app.
            JSONObject data = new JSONObject();
            data.put("operate", operate);
            data.put("name", name);
            data.put("address", address);
            data.put("pin", pin);
            JSONObject json = new JSONObject();
            json.put("do", "vehicle_bt_operate");
            json.put("name", "app");
            json.put("deviceid", deviceId);
            json.put("userid", GlobalInfo.getCurrentUserId());
            json.put("data", data);
            // The send result is only logged; the cached state waits for the speaker's next
            // report.
            boolean sent = MqttManager.getInstance().publishMessage(deviceId, json.toString(), 1, false);
            Log.d(TAG, "operateVehicleBt " + operate + " " + name + " sent = " + sent);
        } catch (JSONException e) {
            Log.e(TAG, "operateVehicleBt", e);
        }
    }

    public boolean getCurrentVehicleBtFilterSwitch() {
        // Both switches read false until they are first written.
        return SharedPrefs.getValue(AppSdk.get().getContext(), KEY_VEHICLE_BT_FILTER, false);
    }

    public void setCurrentVehicleBtFilterSwitch(boolean on) {
        SharedPrefs.putValue(AppSdk.get().getContext(), KEY_VEHICLE_BT_FILTER, on);
    }

    public boolean getSetupNetBtFilterSwitch() {
        return SharedPrefs.getValue(AppSdk.get().getContext(), KEY_SETUP_NET_BT_FILTER, false);
    }

    public void setSetupNetBtFilterSwitch(boolean on) {
        SharedPrefs.putValue(AppSdk.get().getContext(), KEY_SETUP_NET_BT_FILTER, on);
    }
}
