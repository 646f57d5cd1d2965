/*
 * Runs a Bluetooth LE scan through the Nordic compatibility scanner and passes named devices to a
 * caller-supplied callback in batches. startScan records the callback and stops any scan already
 * running. It then starts an unfiltered scan with the shared mBleScanCallback, or reports a
 * failure at once if the adapter is disabled. stopScan passes that same mBleScanCallback instance
 * to the scanner, which is why it is kept in a field.
 */
package com.quavador.dca.netconfig.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class DeviceScanner {

    private static final String TAG = "DeviceScanner";

    /**
     * Set when a scan starts and cleared by stopScan; it decides whether startScan restarts a scan
     * and whether stopScan does anything.
     */
    private boolean mIsScanning;
    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private ScanCallback mScanCallback;

    public DeviceScanner(Context context) {
        mContext = context;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
    }

    public void startScan(ScanCallback scanCallback) {
        // Stored before the adapter check so the disabled-adapter branch below can report its
        // failure to this callback.
        mScanCallback = scanCallback;

        if (mIsScanning) {
            stopScan();
        }

        Log.i(TAG, "startScan");

        if (mBluetoothAdapter.isEnabled()) {
            no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat scanner = no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat.getScanner();
            // A report delay of 1000 ms makes the scanner deliver results in batches about once a
            // second through onBatchScanResults, so onScanResult only logs.
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(no.nordicsemi.android.support.v18.scanner.ScanSettings.SCAN_MODE_BALANCED)
                    .setReportDelay(1000)
                    .setUseHardwareBatchingIfSupported(false)
                    .build();
            //没有进行过滤
            scanner.startScan(null, settings, mBleScanCallback);
            mIsScanning = true;
        } else {
            Log.e(TAG, "startScan, bluetooth adapter is disabled");
            mScanCallback.onScanFailed(no.nordicsemi.android.support.v18.scanner.ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        }
    }

    private no.nordicsemi.android.support.v18.scanner.ScanCallback mBleScanCallback =
            new no.nordicsemi.android.support.v18.scanner.ScanCallback() {
                @Override
                public void onScanResult(int callbackType, no.nordicsemi.android.support.v18.scanner.ScanResult result) {
                    Log.i(TAG, "onScanResult callbackType" + callbackType);
                }

                @Override
                public void onBatchScanResults(List<no.nordicsemi.android.support.v18.scanner.ScanResult> scanResults) {
                    ArrayList<com.quavador.dca.netconfig.scan.ScanResult> results = new ArrayList<>();
                    for (no.nordicsemi.android.support.v18.scanner.ScanResult result : scanResults) {
                        // Entries without a device or with a null or empty name are dropped, so
                        // the caller may get an empty list when a batch held only unnamed devices.
                        if (result != null && result.getDevice() != null && !TextUtils.isEmpty(result.getDevice().getName())) {
                            Log.i(TAG, "onBatchScanResults:" + result.getDevice().getName());
                            results.add(new com.quavador.dca.netconfig.scan.ScanResult(result));
                        }
                    }
                    mScanCallback.onScanResults(results);
                }

                @Override
                public void onScanFailed(int errorCode) {
                    Log.e(TAG, "onScanFailed, errorCode : " + errorCode);
                    mScanCallback.onScanFailed(errorCode);
                }
            };

    public void stopScan() {
        // Makes a second stopScan, or one made before any scan, a no-op.
        if (!mIsScanning) {
            return;
        }

        Log.i(TAG, "stopScan");

        no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat.getScanner().stopScan(mBleScanCallback);
        mIsScanning = false;
    }
}
