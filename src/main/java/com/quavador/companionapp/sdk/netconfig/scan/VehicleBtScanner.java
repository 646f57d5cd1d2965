/*
 * Runs classic Bluetooth discovery and reports found devices to a ScanCallback as lists of
 * ScanResult. startScan registers a broadcast receiver for ACTION_FOUND and starts adapter
 * discovery; stopScan cancels discovery and unregisters the receiver. Each broadcast is filtered
 * by name: unnamed devices are dropped, as is a device with the same name as the one GlobalInfo
 * holds as current, and any name matching none of the configured prefixes. Unlike the LE scanner,
 * instances are created by callers, and results arrive one broadcast at a time.
 */
package com.quavador.companionapp.sdk.netconfig.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.util.BlueToothUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 经典蓝牙扫描任务类
 * </pre>
 */
public class VehicleBtScanner {

    private static final String TAG = VehicleBtScanner.class.getSimpleName();

    /**
     * Set only after the receiver has been registered, so stopScan unregisters only a receiver
     * that is actually registered.
     */
    private boolean mIsScanning;

    private Context mContext;

    private BluetoothAdapter mBluetoothAdapter;

    private ScanCallback mScanCallback;

    private IntentFilter mBroadcastFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);

    /**
     * Device-name prefixes to keep; null or empty accepts every named device.
     */
    private List<String> bleNameList;

    public VehicleBtScanner(Context context) {
        mContext = context;
        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
    }

    public void setBleNameList(List bleNameList) {
        this.bleNameList = bleNameList;
    }

    public void startScan(ScanCallback callback) {
        mScanCallback = callback;
        // A running discovery is cancelled and its receiver unregistered before registering again,
        // so the receiver holds at most one registration.
        if (mIsScanning) {
            stopScan();
        }

        Log.i(TAG, "startScan");
        // With Bluetooth off, nothing is registered and the flag stays false, so a later stopScan
        // does nothing.
        if (mBluetoothAdapter.isEnabled()) {
            mContext.registerReceiver(mBroadcastReceiver, mBroadcastFilter);
            mBluetoothAdapter.startDiscovery();
            mIsScanning = true;
        }
    }

    public void stopScan() {
        if (!mIsScanning) {
            return;
        }
        Log.i(TAG, "stopScan");
        // Discovery is cancelled before the receiver is unregistered and the flag is cleared.
        mBluetoothAdapter.cancelDiscovery();
        mIsScanning = false;
        mContext.unregisterReceiver(mBroadcastReceiver);
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();//得到action
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                List<ScanResult> resultList = new ArrayList<>();
                BluetoothDevice btDev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // RSSI arrives as a short extra; Bundle.getShort yields 0 if the extra is absent.
                short btRssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                if (btDev != null && !TextUtils.isEmpty(btDev.getName())) {
                    Log.d(TAG, "onReceive: btName = " + btDev.getName() + " ,btAddress = " + btDev.getAddress() + " ,btRssi = " + btRssi);
                    // Skips a device whose name equals that of the device GlobalInfo reports as
                    // current, so it is never offered as a result.
                    BlueToothUtil.CustomBlueDevice blueDevice = GlobalInfo.getCurrentDeviceBtDevice();
                    if (blueDevice != null) {
                        if (TextUtils.equals(btDev.getName(),blueDevice.getName())) {
                            Log.e(TAG, "onReceive: 蓝牙B连接的不能是当前设备对应的蓝牙A");
                            return;
                        }
                    }
                    if (bleNameList != null && bleNameList.size() != 0) {
                        for (String s : bleNameList) {
                            if (btDev.getName().startsWith(s)) {
                                resultList.add(new ScanResult(btRssi, btDev));

                            }
                        }
                    } else {
                        resultList.add(new ScanResult(btRssi, btDev));
                    }

                    // Only a non-empty list is forwarded, and each broadcast describes one device,
                    // so callers receive per-device lists rather than batches.
                    if (resultList.size() > 0) {
                        mScanCallback.onScanResults(resultList);
                    }
                }
            }

        }
    };

}
