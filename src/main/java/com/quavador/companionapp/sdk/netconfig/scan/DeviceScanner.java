/*
 * Runs one shared Bluetooth LE scan and passes the found devices to an app-level callback, in
 * batches of the app's own ScanResult wrapper. startScan stores the caller's callback, stops any
 * scan already running and registers one library callback. The library then delivers results in
 * batches about once a second to onBatchScanResults, which drops unnamed devices, applies the
 * optional name-prefix filter and forwards non-empty lists. stopScan unregisters that same
 * callback instance.
 */
package com.quavador.companionapp.sdk.netconfig.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.Log;

import com.quavador.companionapp.sdk.AppSdk;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * <pre>
 *     desc   : 扫描任务，使用app自己封装的一层扫到的device
 * </pre>
 */
public class DeviceScanner {

    private static final String TAG = DeviceScanner.class.getSimpleName();

    private Context mContext;

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Guards stopScan so the library is only asked to stop a scan this class started.
     */
    private volatile boolean mIsScanning;

    private ScanCallback mScanCallback;

    /**
     * Name prefixes; a null or empty list means every named device is reported.
     */
    private List<String> bleNameList;

    private DeviceScanner(Context context) {
        mContext = context;
        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
    }

    /**
     * The holder class is initialised on the first getInstance call, so the singleton and its
     * adapter lookup are created lazily.
     */
    private static class DeviceScannerHolder {
        private static DeviceScanner INSTANCE = new DeviceScanner(AppSdk.get().getContext());
    }

    public static DeviceScanner getInstance() {
        return DeviceScannerHolder.INSTANCE;
    }

    public void setBleNameList(List bleNameList) {
        this.bleNameList = bleNameList;
    }

    /**
     * The new callback replaces the old one before any restart, so later batches and failures go
     * only to the latest caller.
     */
    public void startScan(ScanCallback scanCallback) {
        mScanCallback = scanCallback;
        if (mIsScanning) {
            stopScan();
        }
        Log.i(TAG, "startScan");
        if (mBluetoothAdapter.isEnabled()) {
            BluetoothLeScannerCompat.getScanner().startScan(null, new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                    .setReportDelay(1000)
                    .setUseHardwareBatchingIfSupported(false)
                    .build(), mBleScanCallback);
            mIsScanning = true;
        } else {
            // With Bluetooth off no scan starts and mIsScanning stays false; the caller receives
            // the library's internal-error code.
            mScanCallback.onScanFailed(no.nordicsemi.android.support.v18.scanner.ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        }
    }

    public void stopScan() {
        if (!mIsScanning) {
            return;
        }
        Log.i(TAG, "stopScan");
        BluetoothLeScannerCompat.getScanner().stopScan(mBleScanCallback);
        mIsScanning = false;
    }

    /**
     * Single-result reports are ignored because the 1000 ms report delay makes the library deliver
     * results in batches.
     */
    private no.nordicsemi.android.support.v18.scanner.ScanCallback mBleScanCallback = new no.nordicsemi.android.support.v18.scanner.ScanCallback() {
        @Override
        public void onScanResult(int callbackType, no.nordicsemi.android.support.v18.scanner.ScanResult result) {

        }

        @Override
        public void onBatchScanResults(List<no.nordicsemi.android.support.v18.scanner.ScanResult> results) {
            List<ScanResult> resultList = new ArrayList<>();
            for (no.nordicsemi.android.support.v18.scanner.ScanResult result : results) {
                if (result == null || result.getDevice() == null || result.getDevice().getName() == null) {
                    continue;
                }
                Log.e(TAG, "onScanResult:" + result.getDevice().getName());
                if (bleNameList != null && bleNameList.size() != 0) {
                    for (String s : bleNameList) {
                        // A name matching two prefixes is added once per match, so the batch can
                        // hold the same device twice.
                        if (result.getDevice().getName().startsWith(s)) {
                            resultList.add(new ScanResult(result));
                        }
                    }
                } else {
                    resultList.add(new ScanResult(result));
                }
            }
            // Batches where nothing passed the filter are not forwarded.
            if (resultList.size() > 0) {
                mScanCallback.onScanResults(resultList);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            mScanCallback.onScanFailed(errorCode);
        }
    };

}
