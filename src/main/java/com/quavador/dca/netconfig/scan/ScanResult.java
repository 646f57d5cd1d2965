/*
 * Holds one scan hit as a name, an address, a signal strength and an optional Bluetooth device. It
 * can be built from an Android Wi-Fi scan result or a BLE scan result, and a helper orders lists
 * by signal strength.
 */
package com.quavador.dca.netconfig.scan;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScanResult implements Serializable {

    private String mName;
    private String mAddress;
    private int mRssi;
    private BluetoothDevice mBluetoothDevice;

    /**
     * Wi-Fi form: the SSID becomes the name, the BSSID is upper-cased or set to "N/A" when null,
     * level becomes the RSSI, and there is no Bluetooth device.
     */
    public ScanResult(android.net.wifi.ScanResult scanResult) {
        mName = scanResult.SSID;
        mAddress = scanResult.BSSID != null ? scanResult.BSSID.toUpperCase() : "N/A";
        mRssi = scanResult.level;
        mBluetoothDevice = null;
    }

    public ScanResult(no.nordicsemi.android.support.v18.scanner.ScanResult scanResult) {
        // The name comes from the advertised scan record, not from the device object, and falls
        // back to "N/A" when there is no record.
        mName = (scanResult.getScanRecord() != null) ? scanResult.getScanRecord().getDeviceName() : "N/A";
        mAddress = (scanResult.getDevice() != null) ? scanResult.getDevice().getAddress() : "N/A";
        mRssi = scanResult.getRssi();
        mBluetoothDevice = scanResult.getDevice();
    }

    public static void sortByRssi(List<ScanResult> data) {
        if (data == null) {
            return;
        }

        Collections.sort(data, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult lhs, ScanResult rhs) {
                // Sorts in descending order. With lhs -70 and rhs -40 the result is 30, so the -40
                // entry sorts first.
                return rhs.getRssi() - lhs.getRssi();
            }
        });
    }

    public String getAddress() {
        return mAddress;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public String getName() {
        return mName;
    }

    public int getRssi() {
        return mRssi;
    }

    /**
     * Compares names only; a null name on this object never matches.
     */
    public boolean matches(ScanResult other) {
        return (mName != null) && mName.equals(other.getName());
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        mBluetoothDevice = bluetoothDevice;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    @Override
    public String toString() {
        return "Name: " + mName + ", Address: " + mAddress +
                ", RSSI: " + mRssi + ", BluetoothDevice: " + mBluetoothDevice;
    }
}
