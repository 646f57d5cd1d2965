/*
 * Drives the phone's Bluetooth A2DP link to a companion device through a lazily created singleton.
 * connectDeviceBtA(boolean) first makes sure the device's own Bluetooth is on through the device
 * API. connectDeviceBtA(CustomBlueDevice) then starts a single worker that waits five seconds and
 * runs connectDeviceBtAInSubThread, which enables the phone adapter, bonds the device or connects
 * it. Bonding and adapter changes finish asynchronously in mBroadcastReceiver, which resumes the
 * flow on STATE_ON, a new bond or a pairing request. The A2DP proxy also arrives asynchronously,
 * so connect and disConnect record the wanted operation in mBtOperateRequest and profileListener
 * performs it once the proxy is bound.
 */
package com.quavador.companionapp.sdk.util;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.device.DeviceBasicInfo;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.mqtt.MqttManager;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;

public class BlueToothUtil {

    private static final String TAG = "TAG_BLE_TRANS_STABLE_" + BlueToothUtil.class.getSimpleName();
    /**
     * PIN handed to ClsUtils.setPin when the system raises a pairing request for the target
     * device.
     */
    private final String PIN = "1234";
    /**
     * Target of the current operation. It is set from the bonded list, a device rebuilt from its
     * parcel or a matching broadcast, and the receiver uses it to filter broadcasts.
     */
    private BluetoothDevice mBluetoothDevice;
    /**
     * A2DP proxy. It is null until onServiceConnected delivers it and null again after
     * onServiceDisconnected; connect and disConnect request it while it is null.
     */
    private BluetoothA2dp mBluetoothA2DP;
    private BluetoothAdapter mBluetoothAdapter;
    private Context mContext;
    /**
     * Last device given to connectDeviceBtAInSubThread; reused to restart the connection once the
     * adapter reports STATE_ON.
     */
    private CustomBlueDevice mCustomBlueDevice;
    /**
     * Set on the worker thread just before the adapter is enabled and cleared by the receiver on
     * STATE_ON, so only one reconnect follows each enable; volatile because the receiver reads it
     * on the main thread.
     */
    private volatile boolean mConnectOnBtEnabled;
    /**
     * Pending A2DP operation for profileListener: 0 none, 1 connect (set by connect), 2 disconnect
     * (set by disConnect); reset to 0 whenever the worker is shut down.
     */
    private int mBtOperateRequest = 0;
    private IntentFilter mBroadcastFilter;
    /**
     * Pending device-info request, cancelled before a new one is issued so only the latest reply
     * drives the flow.
     */
    private Call mDeviceBasicInfoCall;
    /**
     * Pending setBluetoothState request, cancelled the same way before each new one.
     */
    private Call mCall;

    /**
     * Runs one connect or disconnect job at a time; each new request shuts the old executor down
     * and creates a fresh one, since a shut-down executor accepts no work.
     */
    private ExecutorService mSingleThreadExecutor;


    /**
     * Receives the A2DP proxy from getProfileProxy and performs whichever operation was requested
     * while the proxy was missing.
     */
    private BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            Log.d(TAG, "onServiceConnected profile = " + profile);
            if (profile == BluetoothProfile.A2DP) {
                mBluetoothA2DP = (BluetoothA2dp) proxy;
                Log.d(TAG, "onServiceConnected profile is A2DP");
                // Acts on mBluetoothDevice as it stands when the proxy arrives, not as it was when
                // the request was made.
                if (mBtOperateRequest == 1) {
                    connectA2dp(mBluetoothDevice);
                } else if (mBtOperateRequest == 2) {
                    disConnectA2dp(mBluetoothDevice);
                }
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            Log.d(TAG, "onServiceDisconnected profile = " + profile);
            if (profile == BluetoothProfile.A2DP) {
                mBluetoothA2DP = null;
                Log.d(TAG, "onServiceDisconnected profile is A2DP");
            }
        }
    };

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive action = " + action);
            // Adapter state changes only matter while a connect is deferred for an enabling
            // adapter; the return keeps them out of the device filtering below.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                if (mConnectOnBtEnabled && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                    mConnectOnBtEnabled = false;
                    connectDeviceBtA(mCustomBlueDevice);
                }
                return;
            }
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Log.d(TAG, "onReceive: device = " + (device == null ? null : device.getName() + " , " + device.getAddress() + " , " + device.getBondState()));

            //当蓝牙设备搜索结果没有被匹配时，无法进行后续的自动配对动作
            if (mBluetoothDevice == null || device == null) {
                return;
            }
            boolean isABAO_GEN_4 = isABAO_GEN_4();

            // isABAO_GEN_4 returns false, so a broadcast goes on only when its device address
            // equals the target's; the other branch would also accept a name equal to
            // mCustomBlueDevice's.
            if (isABAO_GEN_4) {
                //当前设备不是需要连接的终端设备，直接return
                if (mCustomBlueDevice == null ||
                        !(TextUtils.equals(mBluetoothDevice.getAddress(), device.getAddress()) || TextUtils.equals(mCustomBlueDevice.getName(), device.getName()))) {
                    return;
                }
            } else {
                //当前设备不是需要连接的终端设备，直接return
                if (!TextUtils.equals(mBluetoothDevice.getAddress(), device.getAddress())) {
                    return;
                }
            }

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                /**
                 * 执行蓝牙配对操作
                 */
                Log.d(TAG, "onReceive: ACTION_FOUND ");
                // Discovery is cancelled once the target has been seen, so the scan no longer runs
                // during bonding; the found instance replaces the target.
                mBluetoothAdapter.cancelDiscovery();
                mBluetoothDevice = device;
                try {
                    ClsUtils.createBond(mBluetoothDevice.getClass(), mBluetoothDevice);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // Only the change to BONDED continues the flow, on to connect; other bond states
                // are ignored.
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    mBluetoothDevice = device;
                    connect(device);
                }
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                try {
                    // Confirms the pairing and supplies PIN through ClsUtils; any exception is
                    // printed and the request is left to the system.
                    ClsUtils.setPairingConfirmation(device.getClass(), device, true);
                    Log.i("order...", "isOrderedBroadcast:" + isOrderedBroadcast() + ",isInitialStickyBroadcast:" + isInitialStickyBroadcast());
                    // abortBroadcast keeps later receivers of an ordered broadcast from seeing the
                    // request; the log line above reports whether this broadcast is ordered.
                    abortBroadcast();
                    boolean ret = ClsUtils.setPin(device.getClass(), device, PIN); // 手机和蓝牙采用pin登陆
                    Log.d(TAG, "onReceive ACTION_PAIRING_REQUEST setPin ret = " + ret);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Runs once, from the holder class, and registers the receiver for the life of the singleton
     * using the SDK's context.
     */
    private BlueToothUtil() {
        mContext = AppSdk.get().getContext();
        mBluetoothAdapter = ((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        registBroadcastRecev();
    }

    /**
     * The holder class is loaded and the instance built on the first call, with JVM class
     * initialisation making that thread-safe.
     */
    public static BlueToothUtil getInstance() {
        return BlueToothUtilHodler.INSTANCE;
    }

    /**
     * Interrupting a worker that is still sleeping makes a pending connect return without acting;
     * the pending operation is also cleared.
     */
    public void stopExecute() {
        if (mSingleThreadExecutor != null && !mSingleThreadExecutor.isShutdown()) {
            mSingleThreadExecutor.shutdownNow();
            mBtOperateRequest = 0;
            Log.d(TAG, "stopExecute: " );
        }
    }

    /**
     * 查询设备蓝牙服务是否打开，再操作蓝牙连接
     */
    public void connectDeviceBtA(boolean autoConnect) {
        // Reads the cached flag for the device's Bluetooth. When it is false, device info is
        // refreshed and the flag read again, and the device's Bluetooth is opened only if it is
        // still off. When the flag is already true, the connection starts at once, whatever
        // autoConnect is.
        Log.w(TAG, "connectDeviceBtA");
        if (!GlobalInfo.getBluetoothState()) {
            /**
             * 再进行一次获取设备基础信息
             */
            if (mDeviceBasicInfoCall != null) {
                mDeviceBasicInfoCall.cancel();
            }
            // Success stores the fresh info before the flag is read again; failure only logs, so
            // no connection is attempted.
            mDeviceBasicInfoCall = AppSdk.get().getDeviceApiClient().getDeviceBasicInfo(new Callback<DeviceBasicInfo>() {
                @Override
                public void onSuccess(DeviceBasicInfo deviceBasicInfo) {
                    Log.d(TAG, "getDeviceBasicInfo deviceBasicInfo = " + deviceBasicInfo.toString());
                    GlobalInfo.setDeviceInfo(deviceBasicInfo);
                    GlobalInfo.setBluetoothState(deviceBasicInfo.isBluetooth());
                    if (!GlobalInfo.getBluetoothState()) {
                        openAndconnectDeviceBtA(autoConnect);
                    } else {
                        connectDeviceBtA(GlobalInfo.getCurrentDeviceBtDevice());
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.e(TAG, "getDeviceBasicInfo errCode = " + errCode + " , errMsg = " + errMsg);
                }
            });
        } else {
            connectDeviceBtA(GlobalInfo.getCurrentDeviceBtDevice());
        }
    }

    /**
     * 当前设备的蓝牙服务可能没有打开，所以在连接设备的蓝牙服务之前，先对设备的蓝牙服务进行开启
     * 确认设备的蓝牙服务开启之后，如需自动连接，再建立手机与设备蓝牙的连接
     */
    public void openAndconnectDeviceBtA(boolean autoConnect) {
        // Asks the device to switch its Bluetooth on. After success, autoConnect decides whether
        // the phone then connects; failure only logs.
        Log.d(TAG, "openAndconnectDeviceBtA, device bt may not open, open it anyway!");
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = AppSdk.get().getDeviceApiClient().setBluetoothState(true, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, "openAndconnectDeviceBtA setBluetoothState success");
                if (autoConnect) {
                    connectDeviceBtA(GlobalInfo.getCurrentDeviceBtDevice());
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.d(TAG, "openAndconnectDeviceBtA setBluetoothState errCode = " + errCode + " , errMsg = " + errMsg);
            }
        });
    }

    /**
     * 开始操作蓝牙连接
     */
    public void connectDeviceBtA(CustomBlueDevice customBlueDevice) {
        // Does nothing while MqttManager reports the device offline or when there is no target.
        if (!MqttManager.getInstance().isDeviceConnected()) {
            Log.d(TAG, "connectDeviceBtA the devices is offline, device maybe shutdown, so don't operate device");
            return;
        }
        if (customBlueDevice == null) {
            Log.d(TAG, "connectDeviceBtA customBlueDevice is null");
            return;
        }
        // Shutting down the earlier executor interrupts a job still in its sleep, so a superseded
        // connect never runs after a newer one is queued.
        if (mSingleThreadExecutor != null && !mSingleThreadExecutor.isShutdown()) {
            mSingleThreadExecutor.shutdownNow();
            mBtOperateRequest = 0;
        }
        mSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "connectDeviceBtA run, sleep 1 seconds");
                try {
                    // The 5000 ms wait comes before the phone acts. An interrupt here means a
                    // newer request or stopExecute took over, so the job returns.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                connectDeviceBtAInSubThread(customBlueDevice);
            }
        };
        mSingleThreadExecutor.execute(runnable);
    }

    /**
     * 断开远程设备的蓝牙连接
     */
    public void disConnectDeviceBtA(final CustomBlueDevice customBlueDevice) {
        // Acts only when mBtOperateRequest is 1, the value the last connect leaves; a value of 0
        // or 2 makes the call do nothing.
        Log.d(TAG, "disConnectDeviceBtA: disConnectDeviceBtA");
        if (!MqttManager.getInstance().isDeviceConnected()) {
            Log.d(TAG, "disConnectDeviceBtA the devices is offline, device maybe shutdown, so don't operate device");
            return;
        }
        if (customBlueDevice == null) {
            Log.d(TAG, "disConnectDeviceBtA mBluetoothDevice is null, maybe config net is failed!");
            return;
        }
        if (mBtOperateRequest == 1) {//查询到当前的默认连接设备正在连接状态，而又接受到断开指令，立刻停止，然后进行断开
            if (mSingleThreadExecutor != null && !mSingleThreadExecutor.isShutdown()) {
                mSingleThreadExecutor.shutdownNow();
                mBtOperateRequest = 0;
            }
            // The disconnect runs only when the target is bonded, the A2DP profile reports a
            // connection and isConnected, called by reflection, returns true; if any check fails
            // the call ends silently.
            mBluetoothDevice = judgeBtDeviceIsPaired(customBlueDevice);
            if (mBluetoothDevice != null) {
                Log.d(TAG, "disConnectDeviceBtA, the device has paired");
                if (mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) {
                    try {
                        if ((Boolean) BluetoothDevice.class.getDeclaredMethod("isConnected").invoke(mBluetoothDevice)) {
                            Log.d(TAG, "disConnectDeviceBtA, the device has connected");
                            // A fresh executor is needed because the old one was shut down above;
                            // the job calls disConnect on the worker thread.
                            mSingleThreadExecutor = Executors.newSingleThreadExecutor();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "disConnectDeviceBtA run");
                                    disConnect(mBluetoothDevice);
                                }
                            };
                            mSingleThreadExecutor.execute(runnable);
                            Log.d(TAG, "disConnectDeviceBtA execute runnable mBluetoothDevice = " + (mBluetoothDevice == null ? null : (mBluetoothDevice.getName() + " " + mBluetoothDevice.getAddress())));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 判断设备蓝牙是否存在连接
     */
    public boolean judgeBtDeviceIsConnected(CustomBlueDevice customBlueDevice) {
        // Returns true only when the target is non-null, the phone adapter is on, the device is
        // bonded, the A2DP profile is connected and the device's own isConnected confirms it; a
        // reflection failure counts as not connected.
        if (customBlueDevice == null) {
            Log.e(TAG, "judgeBtDeviceIsConnected mBluetoothDevice is null");
            return false;
        }
        Log.d(TAG, "judgeBtDeviceIsConnected mBluetoothDevice name = " + customBlueDevice.getName() + " ,mBluetoothDevice.address = " + customBlueDevice.getAddress());
        if (!mBluetoothAdapter.isEnabled()) {
            Log.w(TAG, "judgeBtDeviceIsConnected phone bt not open!");
            return false;
        }

        BluetoothDevice device = judgeBtDeviceIsPaired(customBlueDevice);

        if (device == null) {
            Log.w(TAG, "judgeBtDeviceIsConnected, the device has not paired!");
            return false;
        } else {
            Log.d(TAG, "judgeBtDeviceIsConnected, the device has paired");
            // Profile state alone says only that some A2DP device is connected, so the bonded
            // device itself is also asked.
            if (mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) {
                try {
                    if ((Boolean) BluetoothDevice.class.getDeclaredMethod("isConnected").invoke(device)) {
                        Log.d(TAG, "judgeBtDeviceIsConnected, the device has connected");
                        return true;
                    } else {
                        Log.w(TAG, "judgeBtDeviceIsConnected, the device has not connected!");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d(TAG, "judgeBtDeviceIsConnected, paired but not ensure connect state! cause exception.");
                }
            }
        }
        Log.d(TAG, "judgeBtDeviceIsConnected, the device not connect");
        return false;
    }

    /**
     * 判断当前的设备是否已经配对过
     */
    private BluetoothDevice judgeBtDeviceIsPaired(CustomBlueDevice customBlueDevice) {
        // Scans the bonded set and returns the first device whose address equals the target's
        // ignoring case, so a lower-case address matches its upper-case form. Returns null when
        // the target is null, the adapter is off or no entry matches.
        if (customBlueDevice == null) {
            Log.e(TAG, "judgeBtDeviceIsPaired customBlueDevice is null");
            return null;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Log.w(TAG, "judgeBtDeviceIsPaired phone bt not open!");
            return null;
        }
        boolean isPaired = false;
        BluetoothDevice target = null;

        for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
            if (device == null) {
                continue;
            }
            Log.d(TAG, "judgeBtDeviceIsPaired: device.name = " + device.getName() + " ,device.address = " + device.getAddress());
            if (customBlueDevice.getAddress() != null && device.getAddress() != null && customBlueDevice.getAddress().equalsIgnoreCase(device.getAddress())) {
                isPaired = true;
            } else if (isABAO_GEN_4() && customBlueDevice.getName() != null && device.getName() != null && customBlueDevice.getName().equalsIgnoreCase(device.getName())) {
                isPaired = true;
                Log.d(TAG, "judgeBtDeviceIsPaired: 4代音箱放宽判断条件，名字匹配即可, 配对列表中设备address = " + device.getAddress());
            }
            // isPaired is never reset inside the loop, so the first match breaks out with that
            // device as the result.
            if (isPaired) {
                target = device;
                break;
            }
        }

        Log.d(TAG, "judgeBtDeviceIsPaired: isPaired = " + isPaired);
        return target;
    }

    /**
     * 反射的形式解除手机蓝牙与设备的配对
     *
     * @param device 蓝牙设备
     */
    public void unPairDeviceBt(BluetoothDevice device) {
        // Hands removal of the bond to ClsUtils. Null input and any exception are only logged, and
        // the caller gets no result.
        if (device == null) {
            Log.e(TAG, "unPairDeviceBt mBluetoothDevice is null");
            return;
        }
        Log.d(TAG, "unPairDeviceBt mBluetoothDevice name = " + device.getName());
        try {
            ClsUtils.removeBond(device.getClass(), device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread. It records the target, then takes one of three routes: enable the
     * adapter and wait for the receiver, bond a device rebuilt from its parcel, or connect a
     * device that is already bonded.
     */
    private void connectDeviceBtAInSubThread(CustomBlueDevice customBlueDevice) {
        if (customBlueDevice == null) {
            return;
        }
        mCustomBlueDevice = customBlueDevice;
        Log.d(TAG, "connectDeviceBtAInSubThread customBlueDevice = " + customBlueDevice.getName() + " ," + customBlueDevice.getAddress());
        // enable returns before the adapter is on. The receiver's STATE_ON handling then calls
        // connectDeviceBtA with mCustomBlueDevice, which goes through a new five-second wait.
        if (!mBluetoothAdapter.isEnabled()) {
            mConnectOnBtEnabled = true;
            mBluetoothAdapter.enable();
            return;
        }

        mBluetoothDevice = judgeBtDeviceIsPaired(mCustomBlueDevice);
        if (mBluetoothDevice == null) {//如果从允许配对的设备中不存在，则进行配对操作
            try {
                Log.d(TAG, "connectDeviceBtAInSubThread, the device has not pair, pair it first!");
                //需要连接的设备没有配对，需要进行自动配对操作
                if (!TextUtils.isEmpty(mCustomBlueDevice.getParcel())) {
                    // The parcel string is turned back into a Parcel and then into a
                    // BluetoothDevice through its CREATOR. Bonding then completes in the receiver
                    // on ACTION_BOND_STATE_CHANGED, which calls connect; an empty parcel string
                    // leaves nothing to bond.
                    Parcel parcel = ParcelableUtil.unmarshallFromString(mCustomBlueDevice.getParcel());
                    mBluetoothDevice = BluetoothDevice.CREATOR.createFromParcel(parcel);
                    if (mBluetoothDevice != null) {
                        //abao gen 4 版本
                        if (isABAO_GEN_4()) {
                            //abao gen 4 版本, 蓝牙的地址发生变化，所以不能进行强制配对的处理。
                            Log.d(TAG, "connectDeviceBtAInSubThread: 4代mac地址变化，因此需要重新匹配搜索到的设备进行连接");
                            mBluetoothAdapter.cancelDiscovery();
                            mBluetoothAdapter.startDiscovery();
                        } else {
                            //其他版本的配对方式
                            ClsUtils.createBond(mBluetoothDevice.getClass(), mBluetoothDevice);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//设备已经配对过
            Log.d(TAG, "connectDeviceBtAInSubThread, the device has paired");
            // Returns early only when the profile is connected and this device confirms it. In
            // every other case, a reflection failure included, it connects.
            if (mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) {
                try {
                    if ((Boolean) BluetoothDevice.class.getDeclaredMethod("isConnected").invoke(mBluetoothDevice)) {
                        Log.d(TAG, "connectDeviceBtAInSubThread, the device has connected");
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            Log.d(TAG, "connectDeviceBtAInSubThread, connect to the device!");
            connect(mBluetoothDevice);//直接进行手机与设备之间的蓝牙连接
        }
    }

    //进行蓝牙连接
    private void connect(BluetoothDevice device) {
        Log.d(TAG, "connect");
        // The request is stored before the proxy check, so profileListener can complete it if the
        // proxy has to be fetched first.
        mBtOperateRequest = 1;
        if (mBluetoothA2DP == null) {
            Log.d(TAG, "mBluetoothA2DP == null");
            mBluetoothAdapter.getProfileProxy(mContext, profileListener, BluetoothProfile.A2DP);//重新获取进行连接
        } else {
            connectA2dp(device);//直接进行手机与设备之间的蓝牙连接
        }
    }

    //进行蓝牙断开
    private void disConnect(final BluetoothDevice device) {
        // Records a disconnect for profileListener in the same way connect records a connect.
        mBtOperateRequest = 2;
        if (mBluetoothA2DP == null) {
            Log.d(TAG, "mBluetoothA2DP == null");
            mBluetoothAdapter.getProfileProxy(mContext, profileListener, BluetoothProfile.A2DP);//重新获取进行断开
        } else {
            disConnectA2dp(device);//直接进行手机与设备之间的蓝牙断开
        }
    }

    /**
     * Calls BluetoothA2dp.connect by reflection on the current proxy. A null device is rejected,
     * and any failure is printed but not reported.
     */
    private void connectA2dp(BluetoothDevice device) {
        Log.d(TAG, "connectA2dp");
        if (device == null) {
            Log.e(TAG, "connectA2dp: device is null");
            return;
        }
        try {
            Method connect = BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class);
            connect.invoke(mBluetoothA2DP, device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same reflective call for disconnect. It needs mBluetoothA2DP to be set, and both of its
     * callers check or set it first.
     */
    private void disConnectA2dp(BluetoothDevice device) {
        Log.d(TAG, "disConnectA2dp");
        try {
            Method connect = BluetoothA2dp.class.getMethod("disconnect", BluetoothDevice.class);
            connect.invoke(mBluetoothA2DP, device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers once for pairing requests, discovery results, bond changes and adapter state
     * changes; the receiver sorts them by action.
     */
    private void registBroadcastRecev() {
        mBroadcastFilter = new IntentFilter();
        mBroadcastFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        mBroadcastFilter.addAction(BluetoothDevice.ACTION_FOUND);
        mBroadcastFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mBroadcastFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(mBroadcastReceiver, mBroadcastFilter);
    }

    /**
     * Holds a target device's name, its address and a string form of its Parcel, which is used to
     * rebuild a BluetoothDevice when the device is not bonded.
     */
    public static class CustomBlueDevice {
        String name = "";
        String address = "";
        String parcel;

        public CustomBlueDevice(String name, String address, String parcel) {
            this.name = name;
            this.address = address;
            this.parcel = parcel;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getParcel() {
            return parcel;
        }

        public void setParcel(String parcel) {
            this.parcel = parcel;
        }
    }

    private static class BlueToothUtilHodler {
        private static BlueToothUtil INSTANCE = new BlueToothUtil();
    }

    /**
     * 是否abao gen 4 系统
     *
     * @return true or false
     */
    private boolean isABAO_GEN_4() {
        //not support for now
        return false;
    }

    /**
     * System蓝牙中显示的名称模版，例如：SANY0001_XXXX
     */
    public static String getDeviceBtANameTemplate(String defautNameTem) {
        // Returns the same fixed template on every call.
        return "SANY0001" + "_XXXX";
    }
}
