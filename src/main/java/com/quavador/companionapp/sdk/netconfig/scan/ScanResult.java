/*
 * Holds one scanned device from a Bluetooth LE, classic Bluetooth or Wi-Fi scan as a name,
 * address, signal strength and optional BluetoothDevice, so that scanners and callers share one
 * result type. Each constructor maps its own source onto these fields. matches compares two
 * results by name only, and sortByRssi orders a list strongest signal first.
 */
package com.quavador.companionapp.sdk.netconfig.scan;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <pre>
 *     desc   : 以上扫到的都统一，用自定义的扫描结果类
 * </pre>
 */
public class ScanResult implements Serializable {

    private static final String TAG = "ScanResult";

    private String mName;
    private String mAddress;
    private int mRssi;
    private BluetoothDevice mBluetoothDevice;

    public ScanResult(String name, String address) {
        this.mName = name;
        this.mAddress = address;
        this.mRssi = 0;
        this.mBluetoothDevice = null;
    }

    /**
     * Falls back to "N/A" for name and address when the result carries no device, in which case
     * the device field is null.
     */
    public ScanResult(no.nordicsemi.android.support.v18.scanner.ScanResult result) {
        this.mName = (result.getDevice() != null ? result.getDevice().getName() : "N/A");
        this.mAddress = (result.getDevice() != null ? result.getDevice().getAddress() : "N/A");
        this.mRssi = result.getRssi();
        this.mBluetoothDevice = result.getDevice();
    }

    /**
     * Requires a non-null device, because name and address are read from it directly.
     */
    public ScanResult(int rssi, BluetoothDevice mBluetoothDevice) {
        this.mName = mBluetoothDevice.getName();
        this.mAddress = mBluetoothDevice.getAddress();
        this.mRssi = rssi;
        this.mBluetoothDevice = mBluetoothDevice;
    }

    /**
     * Wi-Fi results use the SSID as the name and the upper-cased BSSID as the address; level
     * becomes the RSSI and no BluetoothDevice is kept.
     */
    public ScanResult(android.net.wifi.ScanResult result) {
        this.mName = result.SSID;
        this.mAddress = result.BSSID != null ? result.BSSID.toUpperCase() : "N/A";
        this.mRssi = result.level;
        this.mBluetoothDevice = null;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice mBluetoothDevice) {
        this.mBluetoothDevice = mBluetoothDevice;
    }

    public boolean matches(ScanResult scanResult) {

        Log.d(TAG, "matches: this.mName = " + mName + " ,scanResult.getName = " + scanResult.getName());
        // Compares names ignoring case, so "qv-car" matches "QV-CAR"; address and RSSI are not
        // considered.
        if (mName != null && scanResult.getName() != null) {
            return TextUtils.equals(mName.toUpperCase(), scanResult.getName().toUpperCase());
        } else {
            // With a null on either side, TextUtils.equals makes two null names match, while a
            // null name never matches a non-null one.
            return TextUtils.equals(mName, scanResult.getName());
        }
    }

    @Override
    public String toString() {
        return "Name: " + mName + ", Address: " + mAddress + ", RSSI: " + mRssi + ", BluetoothDevice: " + mBluetoothDevice;
    }

    /**
     * 根据信号强度排序
     *
     * @param scanResults 设备列表
     */
    public static void sortByRssi(List<ScanResult> scanResults) {

        // A null list is left alone; otherwise the given list is sorted in place.
        if (scanResults == null) {
            return;
        }

        Collections.sort(scanResults, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult scanResult1, ScanResult scanResult2) {
                // Sorts by descending RSSI: for -40 and -70 this returns -70 - (-40) = -30, so the
                // -40 device sorts first.
                return scanResult2.getRssi() - scanResult1.getRssi();
            }

        });

    }
}
