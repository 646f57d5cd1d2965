/*
 * Connects the phone by address to a classic Bluetooth audio device over A2DP, as a process-wide
 * singleton. connectDeviceBtA hands the work to a fresh single-thread executor; the worker either
 * turns the adapter on, connects a device that is already bonded, or starts discovery to find it.
 * The broadcast receiver registered in the constructor carries the flow on: it restarts the
 * request once the adapter is on, starts bonding when the device is found, connects once it is
 * bonded and answers the pairing request. mNeedConnectBtAddress, mBluetoothDevice and
 * mBtOperateRequest are the state these steps share. The A2DP proxy is obtained lazily, and the
 * pending request is replayed when the proxy arrives.
 */
package com.quavador.dev.assistant.common;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.quavador.dev.assistant.speechSdk.SpeechManager;
import com.quavador.dev.core.common.ALog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BlueToothUtil {
    private static final String TAG = "BlueToothUtil";
    /**
     * Passed to ClsUtils.setPin when the target device sends a pairing request.
     */
    private final String PIN = "1234";
    /**
     * Device the current request targets; set by the worker after the bonded lookup or by the
     * receiver on found and bonded events, and read by onServiceConnected.
     */
    private BluetoothDevice mBluetoothDevice;
    //标志蓝牙连接or断开的动作是是否请求开启蓝牙
    //0表示无请求动作 1表示连接蓝牙动作 2表示断开蓝牙动作
    private int mBtOperateRequest = 0;
    /**
     * Fetched once in the constructor and never reassigned; every method calls it without a null
     * check.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; connect checks it to
     * choose between requesting a proxy and connecting directly.
     */
    private BluetoothA2dp mBluetoothA2DP;
    private String mNeedConnectBtAddress;
    /**
     * Volatile because it is set on the worker thread and read and cleared in onReceive, which
     * runs on the main thread when registered without a handler.
     */
    private volatile boolean mConnectOnBtEnabled;
    /**
     * Replaced on every connectDeviceBtA call; shutdownNow on the previous one interrupts its task
     * if it is still running.
     */
    private ExecutorService mSingleThreadExecutor;
    private Context mContext;
    private IntentFilter mBroadcastFilter;

    /**
     * 获取蓝牙服务
     */
    private BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {

        @Override
        public void onServiceDisconnected(int profile) {
            ALog.d(TAG, "onServiceDisconnected profile = " + profile);
            if (profile == BluetoothProfile.A2DP) {
                // Clearing the proxy makes the next connect call request a new one instead of
                // invoking a dead proxy.
                mBluetoothA2DP = null;
                ALog.d(TAG, "onServiceDisconnected profile is A2DP");
            }
        }

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            ALog.d(TAG, "onServiceConnected profile = " + profile);
            if (profile == BluetoothProfile.A2DP) {
                // The proxy arrives asynchronously after getProfileProxy in connect, so the saved
                // request is replayed here: 1 connects mBluetoothDevice, 2 disconnects it, and 0
                // does nothing.
                mBluetoothA2DP = (BluetoothA2dp) proxy;
                ALog.d(TAG, "onServiceConnected profile is A2DP");

                if (mBtOperateRequest == 1) {
                    connectA2dp(mBluetoothDevice);
                } else if (mBtOperateRequest == 2) {
                    disConnectA2dp(mBluetoothDevice);
                }
            }
        }

    };

    /**
     * The nested class is initialized only on the first getInstance call, and JVM class
     * initialization guarantees a single instance.
     */
    private static class BlueToothUtilHodler {
        private static BlueToothUtil INSTANCE = new BlueToothUtil();
    }

    /**
     * Runs during holder initialization, so SpeechManager must already hold the application before
     * the first getInstance call; the receiver is registered on that context for the life of the
     * process.
     */
    private BlueToothUtil() {
        ALog.d(TAG, "BlueToothUtil: construct");
        mContext = SpeechManager.getInstance().getApplication();
        //获取蓝牙adapter
        mBluetoothAdapter = ((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        //注册广播接收者接受蓝牙状态信息
        registBroadcastRecev();
    }

    public static BlueToothUtil getInstance() {
        return BlueToothUtilHodler.INSTANCE;
    }

    /**
     * Cancels a pending connect task and resets the request flag. The receiver still reacts to
     * broadcasts, because mNeedConnectBtAddress is left as it is.
     */
    public void stopExecute() {
        if (mSingleThreadExecutor != null) {
            if (!mSingleThreadExecutor.isShutdown()) {
                mSingleThreadExecutor.shutdownNow();
                mBtOperateRequest = 0;
                ALog.d(TAG, "stopExecute: ");
            }
        }
    }

    /**
     * Returns null when the adapter is off, and otherwise the bonded devices that report
     * themselves connected. An exception during lookup or invoke ends the scan and returns only
     * the devices collected before it.
     */
    public List<BluetoothDevice> getConnectedClassicBtDevice() {
        List<BluetoothDevice> connectedDeviceSet = new ArrayList<>();
        if (!mBluetoothAdapter.isEnabled()) {
            ALog.w(TAG, "getConnectedClassicBtDevice phone bt not open!");
            return null;
        }

        //首先获取已经配对的设备列表
        Set<BluetoothDevice> bondedDeviceSet = mBluetoothAdapter.getBondedDevices();
        try {
            if (bondedDeviceSet != null) {
                // Looked up once, outside the loop, with getDeclaredMethod; if the lookup fails,
                // the method returns an empty list.
                Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                for (BluetoothDevice bondedDevice : bondedDeviceSet) {
                    if (bondedDevice != null) {
                        //判断是否连接
                        boolean isConnected = (boolean) isConnectedMethod.invoke(bondedDevice, (Object[]) null);
                        ALog.d(TAG, "getConnectedClassicBtDevice bondedDeviceSet: isConnected = " + isConnected
                                + " ,btName = " + bondedDevice.getName() + " ,btAddress = " + bondedDevice.getAddress());
                        if (isConnected) {
                            connectedDeviceSet.add(bondedDevice);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ALog.d(TAG, "getConnectedClassicBtDevice: connectedDeviceSet.size = " + connectedDeviceSet.size());
        return connectedDeviceSet;
    }

    /**
     * Returns at once, and the real work runs on the worker thread. Shutting down the previous
     * executor first keeps only one attempt running and resets the request flag that attempt may
     * have set.
     */
    public void connectDeviceBtA(final String btAddress) {
        if (TextUtils.isEmpty(btAddress)) {
            ALog.e(TAG, "connectDeviceBtA btAddress is empty");
            return;
        }
        if (mSingleThreadExecutor != null) {
            if (!mSingleThreadExecutor.isShutdown()) {
                mSingleThreadExecutor.shutdownNow();
                mBtOperateRequest = 0;
            }
        }

        mSingleThreadExecutor = Executors.newSingleThreadExecutor();

        Runnable connectDeviceRunnable = new Runnable() {
            @Override
            public void run() {
                ALog.d(TAG, "connectDeviceBtA run");
                connectDeviceBtAInSubThread(btAddress);
            }
        };
        mSingleThreadExecutor.execute(connectDeviceRunnable);
    }


    /**
     * Synchronous check that returns true only if the adapter is on, the address is bonded, the
     * A2DP profile reports some connected device, and the reflective isConnected call returns true
     * for this device; a reflection failure counts as not connected.
     */
    public boolean judgeBtDeviceIsConnected(String btAddress) {
        if (TextUtils.isEmpty(btAddress)) {
            ALog.e(TAG, "judgeBtDeviceIsConnected btAddress is empty");
            return false;
        }
        ALog.d(TAG, "judgeBtDeviceIsConnected btAddress = " + btAddress);
        if (!mBluetoothAdapter.isEnabled()) {
            ALog.w(TAG, "judgeBtDeviceIsConnected phone bt not open!");
            return false;
        }
        BluetoothDevice btDevice = judgeBtDeviceIsPaired(btAddress);
        if (btDevice == null) {
            ALog.w(TAG, "judgeBtDeviceIsConnected, the device has not paired!");
            return false;
        }
        ALog.d(TAG, "judgeBtDeviceIsConnected, the device has paired");
        // Check whether any device is connected on the A2DP profile
        if (mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) {
            try {
                Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                boolean isConnected = (boolean) isConnectedMethod.invoke(btDevice, (Object[]) null);
                if (isConnected) {
                    ALog.d(TAG, "judgeBtDeviceIsConnected, the device has connected");
                    return true;
                } else {
                    ALog.w(TAG, "judgeBtDeviceIsConnected, the device has not connected!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ALog.d(TAG, "judgeBtDeviceIsConnected, paired but not ensure connect state! cause exception.");
            }
        }

        ALog.d(TAG, "judgeBtDeviceIsConnected, the device not connect");
        return false;
    }

    /**
     * Scans the bonded set linearly, comparing addresses case-insensitively, so "aa:bb" matches
     * "AA:BB". Returns the first match, or null if there is none or the adapter is off; btAddress
     * must not be null.
     */
    private BluetoothDevice judgeBtDeviceIsPaired(String btAddress) {
        boolean isPaired = false;
        if (!mBluetoothAdapter.isEnabled()) {
            ALog.w(TAG, "judgeBtDeviceIsPaired phone bt not open!");
            return null;
        }
        Set<BluetoothDevice> bondedDevices = mBluetoothAdapter
                .getBondedDevices();
        BluetoothDevice btDevice = null;
        for (BluetoothDevice device : bondedDevices) {
            if (device == null) continue;
            ALog.d(TAG, "judgeBtDeviceIsPaired: device.name = " + device.getName()
                    + " ,device.address = " + device.getAddress());
            if (btAddress.equalsIgnoreCase(device.getAddress())) {
                isPaired = true;
            }
            if (isPaired) {
                btDevice = device;
                break;
            }
        }

        ALog.d(TAG, "judgeBtDeviceIsPaired: isPaired = " + isPaired);
        return btDevice;
    }

    private void connectDeviceBtAInSubThread(final String btAddress) {

        ALog.d(TAG, "connectDeviceBtAInSubThread btAddress = " + btAddress);

        //首先判断是否打开蓝牙 未打开直接打开
        if (!mBluetoothAdapter.isEnabled()) {
            // If the adapter is off, the address and flag are stored before enable, so the
            // STATE_ON broadcast can re-enter connectDeviceBtA; nothing else happens in this pass.
            mNeedConnectBtAddress = btAddress;
            mConnectOnBtEnabled = true;
            mBluetoothAdapter.enable();
            return;
        }

        mNeedConnectBtAddress = btAddress;

        mBluetoothDevice = judgeBtDeviceIsPaired(btAddress);
        //判断需要连接的设备是否配对(该方法所得到的设备已经配对)
        if (mBluetoothDevice != null) {  //已经配对
            ALog.d(TAG, "connectDeviceBtAInSubThread, the device has paired");

            //判断A2DP是否有设备已连接
            if (mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) {

                try {
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                    boolean isConnected = (boolean) isConnectedMethod.invoke(mBluetoothDevice, (Object[]) null);
                    if (isConnected) {
                        ALog.d(TAG, "connectDeviceBtAInSubThread, the device has connected");
                    } else {
                        ALog.d(TAG, "connectDeviceBtAInSubThread, connect to the device!");
                        connect(mBluetoothDevice);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ALog.d(TAG, "connectDeviceBtAInSubThread, connect to the device!");
                    connect(mBluetoothDevice);
                }
            } else {
                ALog.d(TAG, "connectDeviceBtAInSubThread, connect to the device!");
                connect(mBluetoothDevice);
            }
        } else {
            //开始扫描设备
            try {
                ALog.d(TAG, "connectDeviceBtAInSubThread, the device has not pair");
                // Cancelling first restarts any discovery in progress; results arrive as
                // ACTION_FOUND broadcasts handled in the receiver.
                mBluetoothAdapter.cancelDiscovery();
                mBluetoothAdapter.startDiscovery();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Records the request as a connect before any proxy request, so the deferred
     * onServiceConnected callback knows to connect.
     */
    private void connect(final BluetoothDevice device) {
        ALog.d(TAG, "connect");
        mBtOperateRequest = 1;
        if (mBluetoothA2DP == null) {
            ALog.d(TAG, "mBluetoothA2DP == null");
            mBluetoothAdapter.getProfileProxy(mContext, profileListener, BluetoothProfile.A2DP);
        } else {
            connectA2dp(device);
        }
    }

    /**
     * Calls connect on the proxy through reflection; exceptions are swallowed and no result is
     * returned, so success shows up only through later broadcasts.
     */
    private void connectA2dp(BluetoothDevice device) {
        ALog.d(TAG, "connectA2dp");

        if (device == null) {
            ALog.e(TAG, "connectA2dp: device is null");

            return;
        }
        try {
            Method connectMethod = BluetoothA2dp.class.getMethod("connect", BluetoothDevice.class);
            connectMethod.invoke(mBluetoothA2DP, device);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Reached only from onServiceConnected when the request flag is 2.
     */
    private void disConnectA2dp(final BluetoothDevice device) {
        ALog.d(TAG, "disConnectA2dp");
        try {
            Method disconnectMethod = BluetoothA2dp.class.getMethod("disconnect", BluetoothDevice.class);
            disconnectMethod.invoke(mBluetoothA2DP, device);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Covers the four events the flow needs: pairing request, device found, bond change and
     * adapter state.
     */
    private void registBroadcastRecev() {
        ALog.d(TAG, "registBroadcastRecev: ");
        mBroadcastFilter = new IntentFilter();
        //配对请求
        mBroadcastFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        //发现设备
        mBroadcastFilter.addAction(BluetoothDevice.ACTION_FOUND);
        mBroadcastFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mBroadcastFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        mContext.registerReceiver(mBroadcastReceiver, mBroadcastFilter);

    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast is ignored while no target address is set.
            if (TextUtils.isEmpty(mNeedConnectBtAddress)) {
                return;
            }
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The default of ERROR means a missing extra never matches STATE_ON. The flag is
                // cleared before the restart, so later STATE_ON broadcasts do not trigger another
                // attempt.
                if (mConnectOnBtEnabled && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                    mConnectOnBtEnabled = false;
                    connectDeviceBtA(mNeedConnectBtAddress);
                }
                return;
            }
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            ALog.d(TAG, "onReceive: action = " + action + " ,device = "
                    + (device == null ? null
                    : device.getName() + " , "
                    + device.getAddress()
                    + " , " + device.getBondState()
                    + " ,mNeedConnectBtAddress = " + mNeedConnectBtAddress));
            if (device != null) {
                // Only events about the target address are handled; other devices found during
                // discovery are skipped.
                if (device.getAddress().equalsIgnoreCase(mNeedConnectBtAddress)) {
                    if (BluetoothDevice.ACTION_FOUND.equals(action)) {   //扫描到设备
                        ALog.d(TAG, "onReceive: ACTION_FOUND ");
                        //取消搜索
                        mBluetoothAdapter.cancelDiscovery();
                        // Discovery is cancelled as soon as the target appears, and the device is
                        // stored before bonding starts.
                        mBluetoothDevice = device;
                        try {
                            //配对蓝牙设备
                            ClsUtils.createBond(mBluetoothDevice.getClass(), mBluetoothDevice);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                        // Only the transition to BOND_BONDED triggers a connect; BONDING and NONE
                        // are ignored.
                        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                            mBluetoothDevice = device;
                            connect(device);
                        }
                    } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {  //请求配对设备

                        try {
                            //设置配对许可
                            ClsUtils.setPairingConfirmation(device.getClass(), device, true);
                            // abortBroadcast has an effect only on an ordered broadcast, which is
                            // why the ordering is logged. An exception in setPairingConfirmation
                            // skips both the abort and setPin.
                            ALog.i("order...", "isOrderedBroadcast:" + isOrderedBroadcast() +
                                    ",isInitialStickyBroadcast:" + isInitialStickyBroadcast());
                            abortBroadcast();
                            boolean ret = ClsUtils.setPin(device.getClass(), device, PIN);
                            ALog.d(TAG, "onReceive ACTION_PAIRING_REQUEST setPin ret = " + ret);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }
    };
}
