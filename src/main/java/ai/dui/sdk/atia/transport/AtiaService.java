package ai.dui.sdk.atia.transport;

import android.bluetooth.BluetoothDevice;

/**
 * The link to one Atia (BLE audio) device. Commands can be sent only while it is connected.
 */
public class AtiaService {
    private final BluetoothDevice device;
    private volatile boolean connected;

    public AtiaService(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getBluetoothDevice() {
        return device;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
