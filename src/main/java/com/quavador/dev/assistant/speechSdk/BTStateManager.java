/*
 * Supplies the BLE scan and GATT callbacks that the host registers and keeps what they report: the
 * last device found, the connected GATT, and the write state used by senders. A connection change
 * also points the voice service and the recorder at the connected device, or at none. init enables
 * the optional location-permission check on scan results.
 */
package com.quavador.dev.assistant.speechSdk;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.quavador.dev.assistant.service.record.RecorderController;
import com.quavador.dev.core.common.ALog;

import ai.dui.sdk.atia.Atia;
import ai.dui.sdk.atia.transport.AtiaService;

/**
 * 宿主的 BLE 扫描/连接回调：记录扫描到的设备、连接状态和写入参数（分包大小、是否可写）
 */
public class BTStateManager {
    private static final String TAG = "BTStateManager";
    private static final BTStateManager INSTANCE = new BTStateManager();

    private Application application;
    /**
     * When true, scan results are ignored unless fine location permission is granted.
     */
    private boolean checkPermission;
    /**
     * These fields are volatile because the callbacks may write them on a different thread from
     * the one that reads them.
     */
    private volatile boolean isCanWrite = true;
    /**
     * Payload size per write. It stays at 20 until setOnePackageMaxSize changes it.
     */
    private volatile int onePackageMaxSize = 20;
    private volatile BluetoothDevice lastScanned;
    private volatile BluetoothGatt connectedGatt;

    private final ScanCallback mainScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onFound(result.getDevice());
        }

        @Override
        public void onScanFailed(int errorCode) {
            ALog.e(TAG, "scan failed: " + errorCode);
        }
    };

    private final BluetoothAdapter.LeScanCallback mainScanCallbackBelow21 = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            onFound(device);
        }
    };

    private final BluetoothGattCallback mainBluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            ALog.d(TAG, "gatt state: " + newState + ", status: " + status);
            // Any state other than connected, including connecting and disconnecting, clears the
            // stored GATT. The status is only logged.
            connectedGatt = newState == BluetoothProfile.STATE_CONNECTED ? gatt : null;
            // 连上的耳机即在用的语音设备，录音由它提供；断开时回到本地
            AtiaService earphone = connectedGatt == null ? null : new AtiaService(gatt.getDevice());
            if (earphone != null) {
                earphone.setConnected(true);
            }
            Atia.setService(earphone);
            RecorderController.get().setExternalRecorder(earphone, null);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Any finished write reopens writing, whatever its status.
            isCanWrite = true;
        }
    };

    public static BTStateManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean checkPermission) {
        this.application = application;
        this.checkPermission = checkPermission;
    }

    private void onFound(BluetoothDevice device) {
        // The check applies only when checkPermission is set and init has supplied the
        // application. Otherwise every found device is recorded.
        if (checkPermission && application != null && ContextCompat.checkSelfPermission(application,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        lastScanned = device;
        ALog.d(TAG, "found: " + device);
    }

    public ScanCallback getMainScanCallback() {
        return mainScanCallback;
    }

    public BluetoothAdapter.LeScanCallback getMainScanCallbackBelow21() {
        return mainScanCallbackBelow21;
    }

    public BluetoothGattCallback getMainBluetoothGattCallback() {
        return mainBluetoothGattCallback;
    }

    public void setIsCanWrite(boolean canWrite) {
        isCanWrite = canWrite;
    }

    public void setOnePackageMaxSize(int maxSize) {
        onePackageMaxSize = maxSize;
    }

    public boolean isCanWrite() {
        return isCanWrite;
    }

    public int getOnePackageMaxSize() {
        return onePackageMaxSize;
    }
}
