/*
 * Wraps one Android BLE GATT link in blocking connect, write and read calls, so callers wait on a
 * shared lock while GATT callbacks and main-looper runnables change flags and call notifyAll.
 * Connecting runs in stages: the GATT connect, then service discovery 500 ms after the connected
 * callback, then a characteristic lookup and notification-descriptor write 500 ms after discovery.
 * Only a successful descriptor write marks the link connected. A 15-second timer is re-armed at
 * each stage and fails the connect if a stage stalls. Incoming notifications fill a ring buffer
 * that read drains, and writes go out in 20-byte chunks, each waiting for its write callback.
 */
package com.quavador.companionapp.sdk.netconfig.link.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.netconfig.link.LinkManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

public class BleLinkManager implements LinkManager {
    private static final String LOG_TAG = "TAG_BLE_TRANS_STABLE_"
            + BleLinkManager.class.getSimpleName();

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile BleLinkManager sInstance;

    /**
     * The first call fixes the context taken from AppSdk for the life of the singleton, so AppSdk
     * must already hold a context by then.
     */
    public static BleLinkManager getInstance() {
        if (sInstance == null) {
            synchronized (BleLinkManager.class) {
                if (sInstance == null) {
                    sInstance = new BleLinkManager(AppSdk.get().getContext());
                }
            }
        }
        return sInstance;
    }

    private Context mContext;
    private Handler mHandler;
    private BluetoothGatt mBluetoothGatt;
    private ReceiveRingBuffer mReceivedBuffer;
    /**
     * Both flags are read and written under mLock; connect loops on mIsConnected and gives up once
     * mIsConnectFail is set.
     */
    private boolean mIsConnected = false;
    private boolean mIsConnectFail = false;

    private BleLinkManager(Context context) {
        Log.d(LOG_TAG, "BleLinkManager: ");
        mContext = context;

        mReceivedBuffer = new ReceiveRingBuffer(1024);
        // Timeouts and stage runnables run on the main looper, so connect, read and write must not
        // be called on the main thread: their wait would block the looper and the runnables that
        // end the wait would never run.
        mHandler = new Handler(context.getMainLooper());
        // Selects the non-GEN4 UUID set unless setUuidType is called again before connecting.
        setUuidType(0);
    }

    public static final String SERVICE_UUID_GEN4 = "0000180A-0000-1000-8000-00805F9B34FB";
    public static final String CHRC_UUID_GEN4 = "00009999-0000-1000-8000-00805F9B34FB";
    public static final String CLIENT_CHRC_CFG_UUID_GEN4 = "00002902-0000-1000-8000-00805f9b34fb";

    public static final String SERVICE_UUID = "00001111-0000-1000-8000-00805f9b34fb";
    public static final String CHRC_UUID = "00002222-0000-1000-8000-00805f9b34fb";
    public static final String CLIENT_CHRC_CFG_UUID = "00002902-0000-1000-8000-00805f9b34fb";

    private String mServiceUuid;
    private String mChrcUuid;
    private String mClientChrcCfgUuid;

    /**
     * Type 0 picks SERVICE_UUID and CHRC_UUID, and type 1 picks the GEN4 service and
     * characteristic with the same 2902 descriptor UUID. Any other value keeps the previous
     * selection. The UUIDs are read during the enable-notification stage, so changing them after
     * that stage has run has no effect on the open link.
     */
    public void setUuidType(int uuidType) {
        Log.d(LOG_TAG, "setUuidType: type = " + uuidType);
        if (uuidType == 0) {
            mServiceUuid = SERVICE_UUID;
            mChrcUuid = CHRC_UUID;
            mClientChrcCfgUuid = CLIENT_CHRC_CFG_UUID;

        } else if (uuidType == 1) {
            mServiceUuid = SERVICE_UUID_GEN4;
            mChrcUuid = CHRC_UUID_GEN4;
            mClientChrcCfgUuid = CLIENT_CHRC_CFG_UUID;
        }
    }

    public String getServiceUuid() {
        return mServiceUuid;
    }

    /**
     * @param connectTarget BluetoothDevice object.
     */
    @Override
    public boolean connect(Object connectTarget) {
        // Holding mLock for the whole call serializes connects with reads and writes. wait
        // releases the lock so callbacks can update the flags.
        synchronized (mLock) {
            if (connectTarget == null || !(connectTarget instanceof BluetoothDevice)) {
                return false;
            }
            Log.i(LOG_TAG, "Do connect device " + connectTarget);

            // Closes any earlier GATT and wakes its waiters first, so only one GATT object is ever
            // held.
            disconnect();
            BluetoothDevice device = (BluetoothDevice) connectTarget;
            // The four-argument overload exists from API 23 and forces the LE transport on
            // dual-mode devices; older releases use the default transport.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                mBluetoothGatt = device.connectGatt(mContext, false, mGattCallback);

            }
            if (mBluetoothGatt != null) {
                // Arms the 15 s timeout for the first stage, the connection-state callback.
                setTimeoutChecker();
                while (!mIsConnected) {

                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The fail flag is set by the timeout, by a failed stage, or by disconnect.
                    // Tearing down here closes the half-open GATT before reporting failure.
                    if (mIsConnectFail) {
                        disconnect();
                        return false;
                    }
                }
                return true;
            } else {
                Log.e(LOG_TAG, "connect mBluetoothGatt is null, return");

            }
        }
        return false;
    }

    @Override
    public void disconnect() {
        // Resets every piece of link state and wakes every waiter, so a blocked connect, read or
        // write sees the link down and returns false.
        synchronized (mLock) {
            Log.i(LOG_TAG, "Do disconnect.");
            if (mBluetoothGatt == null) {
                Log.e(LOG_TAG, "disconnect mBluetoothGatt == null");
                return;
            }
        /* disconnect and close */
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();

            mBluetoothGatt = null;
            mIsConnected = false;
            // Marks failure so a connect waiting in its loop returns false and does not keep
            // waiting.
            mIsConnectFail = true;

            mReceivedBuffer.clear();
            // Drops every pending stage runnable and timeout, including the read timeout, so none
            // of them acts on the next connection.
            mHandler.removeCallbacksAndMessages(null);
            mLock.notifyAll();
        }
    }

    private BluetoothGattCharacteristic mCharacteristic;

    /**
     * Only queues the write. A true result says the stack accepted it, and the outcome arrives
     * later through onCharacteristicWrite.
     */
    private boolean writeCharacteristic(byte[] data) {
        if (mBluetoothGatt == null) {
            Log.e(LOG_TAG, "writeCharacteristic BluetoothGatt is null");
            return false;
        }
        if (mCharacteristic == null) {
            Log.e(LOG_TAG, "Characteristic " + mChrcUuid + " not found");
            return false;
        }
        if (!mCharacteristic.setValue(data)) {
            Log.e(LOG_TAG, "Error occurred when setting data to characteristic.");
            return false;
        }
        return mBluetoothGatt.writeCharacteristic(mCharacteristic);
    }

    /**
     * Handshake between write and notifyWriteCompleted for the chunk in flight, guarded by mLock.
     */
    private boolean mIsWritingFinished = false;
    private boolean mIsWritingSuccess = false;

    private final Object mLock = new Object();

    @Override
    public boolean write(byte[] data) {
        // Example: 45 bytes gives remainder 5 and count 3, so chunks of 20, 20 and 5; 40 bytes
        // gives two chunks of 20. An empty array gives count 0, skips the loop and returns false.
        // A null array throws.
        synchronized (mLock) {
            if (!mIsConnected) {
                Log.e(LOG_TAG, "[write] Not connect remote device");
                return false;
            }
            if (mCharacteristic == null) {
                Log.e(LOG_TAG, "[write] No characteristic found on remote device");
                return false;
            }
            int totalSize = data.length;
            // 20 bytes is the payload of one write at the default ATT MTU of 23.
            int MAX_SIZE_PER_TIME = 20;
            int remainder = totalSize % MAX_SIZE_PER_TIME;
            int count = (totalSize / MAX_SIZE_PER_TIME) + ((remainder == 0) ? 0 : 1);
            int thisSize = MAX_SIZE_PER_TIME;
            int thisOffset = 0;
            boolean isSuccess = false;
            for (int i = 0; i < count; ++i) {
                if (i == (count - 1) && remainder != 0) {
                    thisSize = remainder;
                }
                byte[] this_value = Arrays.copyOfRange(data, thisOffset, thisOffset + thisSize);
                Log.i(LOG_TAG, "[write] thisOffset = " + thisOffset + " ,thisSize = " + thisSize + " ,this value = " + toHexString(this_value));
                thisOffset += thisSize;
                // Cleared before the write is issued so that a completion left over from an
                // earlier chunk does not count for this one.
                mIsWritingFinished = false;
                if (!writeCharacteristic(this_value)) {
                    Log.e(LOG_TAG, "[write] failed to write");
                    return false;
                }

                // No completion can be missed between issuing the write and waiting, because
                // notifyWriteCompleted needs mLock, which this thread holds until wait releases
                // it. A disconnect also ends the wait, and the success flag is then false, so the
                // write fails.
                while (!mIsWritingFinished && mIsConnected) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                {
                    isSuccess = mIsWritingSuccess;
                    // Reset after each chunk so a later chunk cannot reuse this chunk's success.
                    mIsWritingSuccess = false;

                    if (!isSuccess) {
                        Log.e(LOG_TAG, "[write] on write error");
                        return false;
                    }
                }
            }
            Log.e(LOG_TAG, "[write] isSuccess = " + isSuccess);

            return isSuccess;
        }
    }

    /**
     * Posted by read. If no package arrives within 5 s it tears down the whole link, which makes
     * the waiting read return false.
     */
    private Runnable mReadTimeoutCallback = new Runnable() {
        @Override
        public void run() {
            Log.e(LOG_TAG, "Force reset connection by read timeout.");
            disconnect();
        }
    };

    @Override
    public boolean read(byte[] bytes) {
        // Blocks until the buffer holds at least bytes.length bytes and then copies that many. A
        // zero-length array returns true at once.
        synchronized (mLock) {
            if (!mIsConnected) {
                return false;
            }
            int size = bytes.length;

            Log.d(LOG_TAG, "[read] To read size: " + size);
            while (mReceivedBuffer.size() < size) {
                // Re-posted on each pass. Every arriving package removes all queued copies before
                // it wakes this loop, so the 5 s limit restarts after each package.
                mHandler.postDelayed(mReadTimeoutCallback, 5000);
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!mIsConnected) {
                    Log.e(LOG_TAG, "[read] Failed to read because connection disconnected");
                    return false;
                }
            }

            // The count returned by get is only logged; reaching this line always reports true.
            int actuallySize = mReceivedBuffer.get(bytes, size);
            Log.i(LOG_TAG, "[read] Read actually size: " + actuallySize);
            return true;
        }
    }

    private void notifyWriteCompleted(boolean isWriteSuccess) {
        synchronized (mLock) {
            // Completions that arrive after the link dropped are ignored, and a waiting write is
            // woken by the disconnect path instead.
            if (!mIsConnected) {
                Log.w(LOG_TAG, "Ble isn't connected, ignore the written signal.");
                return;
            }
            mIsWritingFinished = true;
            mIsWritingSuccess = isWriteSuccess;
            mLock.notifyAll();
        }
    }

    // The remote side sends "FIN" to request a disconnect.
    private boolean remoteRequestDisconnect(byte[] bytes) {
        // Decodes with the platform default charset. Only a package that is exactly "FIN" matches;
        // one with extra bytes is treated as data.
        final String msg = new String(bytes);
        return msg.equals("FIN");
    }

    private void processAndNotifyPackageReceived(byte[] value) {
        synchronized (mLock) {
            // Any package cancels the pending read timeout, even one too short to satisfy the
            // read.
            mHandler.removeCallbacks(mReadTimeoutCallback);

            if (remoteRequestDisconnect(value)) {
                // Marks the link down and wakes waiters; the GATT object stays open until
                // disconnect is called.
                notifyLinkConnectedNoLock(false);
                return;
            }
            Log.d(LOG_TAG, "processAndNotifyPackageReceived value = " + BleLinkManager.toHexString(value));
            mReceivedBuffer.put(value);
            mLock.notifyAll();
        }
    }

    private void notifyLinkConnected(boolean isSucceed) {
        synchronized (mLock) {
            notifyLinkConnectedNoLock(isSucceed);
        }
    }

    /**
     * Caller must hold mLock. Returns early when the state is unchanged, so a repeated disconnect
     * callback does not clear the buffer again.
     */
    private void notifyLinkConnectedNoLock(boolean isSucceed) {
        if (mIsConnected == isSucceed) {
            return;
        }

        if (!isSucceed) {
            // Clear buffer when disconnected.
            mReceivedBuffer.clear();
        }

        mIsConnected = isSucceed;
        // Kept opposite to mIsConnected, so a success clears a fail flag left by the disconnect at
        // the start of connect.
        mIsConnectFail = !isSucceed;

        mLock.notifyAll();
    }

    /**
     * Unlike disconnect, this only sets flags and wakes waiters; it leaves the GATT object and the
     * queued runnables alone.
     */
    private void notifyConnectFail() {
        Log.d(LOG_TAG, "notifyConnectFail: ");
        synchronized (mLock) {
            mIsConnectFail = true;
            mIsConnected = false;
            mLock.notifyAll();
        }
    }

    /**
     * Second stage, run on the main looper 500 ms after the connected callback. It re-arms the 15
     * s timeout for discovery.
     */
    private Runnable mDiscoverServiceRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isSuccess = false;
            if (null == mBluetoothGatt) {
                Log.d(LOG_TAG, "mDiscoverServiceRunnable: mBluetoothGatt == null");
                notifyConnectFail();
                return;
            }
            Log.i(LOG_TAG, "Connected to remote device and begin to discoverServices.");
            isSuccess = mBluetoothGatt.discoverServices();
            Log.d(LOG_TAG, "run:isSuccess= " + isSuccess);
            if (!isSuccess) {
                notifyConnectFail();
            }
            setTimeoutChecker();
        }
    };

    /**
     * Fires 15 s after the last setTimeoutChecker call unless a later stage removes it first.
     */
    private Runnable mConnectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(LOG_TAG, "run: mConnectTimeoutRunnable");
            notifyConnectFail();
        }
    };

    /**
     * Third stage, run 500 ms after discovery. It finds the configured service and starts enabling
     * notifications, then re-arms the timeout so the descriptor write has its own 15 s.
     */
    private Runnable mEnableNotificationRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(LOG_TAG, "mEnableNotificationRunnable run: ");
            if (null == mBluetoothGatt) {
                Log.e(LOG_TAG, "mEnableNotificationRunnable BluetoothGatt is null, return");
                notifyConnectFail();
                return;
            }
            BluetoothGattService bluetoothGattService =
                    mBluetoothGatt.getService(UUID.fromString(mServiceUuid));
            if (bluetoothGattService == null) {
                Log.e(LOG_TAG, "No service found");
                notifyConnectFail();
                return;
            }
            if (!getCharacteristic(mBluetoothGatt, bluetoothGattService)) {
                notifyConnectFail();
            }
            setTimeoutChecker();
        }
    };

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(LOG_TAG, "onConnectionStateChange  status: " + status + " newState: " + newState);
            // Any successful state other than disconnected starts discovery after a 500 ms delay.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.i(LOG_TAG, "onConnectionStateChange Disconnected from remote device.");
                    notifyLinkConnected(false);
                } else {
                    mHandler.postDelayed(mDiscoverServiceRunnable, 500);
                }
            } else {
                // For status 62 or 133 the device's cached services are refreshed through
                // reflection before the link is torn down.
                if (status == 62 || status == 133) {
                    refreshServices(gatt);
                }
                disconnect();
                // Still needed after disconnect, because disconnect returns without waking anyone
                // when the GATT object is already null.
                notifyConnectFail();
                return;
            }
        }



        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d(LOG_TAG, "onServicesDiscovered: status = " + status);
            // The discovery status is not checked; a failed discovery shows up in the next stage
            // when the service lookup returns null.
            mHandler.removeCallbacks(mConnectTimeoutRunnable);
            mHandler.postDelayed(mEnableNotificationRunnable, 500);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.d(LOG_TAG, "onDescriptorWrite: " + status);
            // Final stage of connect. Success here is the only place that marks the link connected
            // and releases connect.
            mHandler.removeCallbacks(mConnectTimeoutRunnable);

            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.e(LOG_TAG, "Failed to write descriptor(" + descriptor.getUuid() + "), status: " + status);
                disconnect();
                notifyConnectFail();
                return;
            }
            notifyLinkConnected(true);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.d(LOG_TAG, "onCharacteristicWrite: status = " + status);
            boolean isSucceed = false;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                isSucceed = true;
            }
            notifyWriteCompleted(isSucceed);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            Log.i(LOG_TAG, "onCharacteristicChanged, value: " + toHexString(value) + " length: " + value.length);
            // Packages arriving before the descriptor write completes, or after the link dropped,
            // are dropped.
            if (mIsConnected) {
                processAndNotifyPackageReceived(value);
            }
        }
    };

    /**
     * Find the characteristic with the configured uuid and enable its notifications.
     */
    private boolean getCharacteristic(BluetoothGatt gatt, BluetoothGattService bluetoothGattService) {

        // Three steps: look up the characteristic, enable local notifications for it, then write
        // ENABLE_NOTIFICATION_VALUE to its 2902 descriptor. A true result only means the
        // descriptor write was queued or failed to start, because when writeDescriptor returns
        // false the method reports the failure through notifyConnectFail yet still returns true.
        // Completion arrives in onDescriptorWrite.
        mCharacteristic = bluetoothGattService.getCharacteristic(UUID.fromString(mChrcUuid));
        if (mCharacteristic == null) {
            Log.e(LOG_TAG, "Characteristic " + mChrcUuid + " not found");
            return false;
        }

        if (!gatt.setCharacteristicNotification(mCharacteristic, true)) {
            Log.e(LOG_TAG, "Setting notification for " + mChrcUuid + " failed");
            return false;
        }
        BluetoothGattDescriptor descriptor = mCharacteristic.getDescriptor(UUID.fromString(mClientChrcCfgUuid));
        if (descriptor == null) {
            Log.e(LOG_TAG, "Descriptor " + mClientChrcCfgUuid + " not found");
            return false;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (mBluetoothGatt != null) {
            boolean result = mBluetoothGatt.writeDescriptor(descriptor);
            if (!result) {
                Log.e(LOG_TAG, "Failed to enable notification to descriptor(2902)");
                notifyConnectFail();
            }
        }

        Log.d(LOG_TAG, "Wait for 2902 enable notification complete...");
        return true;
    }

    private void setTimeoutChecker() {
        Log.d(LOG_TAG, "setTimeoutChecker: ");
        // Removing before posting keeps at most one pending timeout, so each stage gets a fresh 15
        // s rather than adding timers.
        mHandler.removeCallbacks(mConnectTimeoutRunnable);
        mHandler.postDelayed(mConnectTimeoutRunnable, 15000);
    }

    /**
     * Example: {0x0A, 0xFF, 0x01, 0x02, 0x10} gives "0AFF0102 10", with a space after every fourth
     * byte. Null or empty input returns null, which string concatenation in the log calls prints
     * as "null".
     */
    public static String toHexString(byte[] bytes) {

        if (bytes == null || bytes.length < 1) {
            Log.e(LOG_TAG, "this bytes must not be null or empty");
            return null;
        }
        int len = bytes.length;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            if ((bytes[i] & 0xff) < 0x10)//0~F前面补零
            {
                stringBuilder.append("0");
            }
            stringBuilder.append(Integer.toHexString(bytes[i] & 0xff));
            if (i % 4 == 3) {
                stringBuilder.append(" ");
            }
        }
        return stringBuilder.toString().toUpperCase(Locale.ENGLISH);
    }

    /**
     * Calls the refresh method on the GATT object by reflection. Any exception, including a
     * missing method, is logged, and the method returns false.
     */
    public boolean refreshServices(BluetoothGatt gatt) {
        boolean result = false;
        if (gatt != null) {
            try {
                Method refreshMethod = gatt.getClass().getMethod("refresh");
                if (refreshMethod != null) {
                    refreshMethod.setAccessible(true);
                    result = (Boolean) refreshMethod.invoke(gatt);
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "refreshServices(), " + "An exception occured while refreshing device");
            }
        }
        Log.d(LOG_TAG, "refreshServices: result = " + result);
        return result;
    }

    /**
     * Calls the four-argument connectGatt by reflection. It returns null for a null device or on
     * any exception.
     */
    public BluetoothGatt connectGattWithTransport(BluetoothDevice remoteDevice, Context context,
                                                  boolean autoConnect, BluetoothGattCallback callback, int transport) {
        if (remoteDevice == null) {
            return null;
        }
        try {
            Method method = remoteDevice.getClass()
                    .getMethod("connectGatt", Context.class, boolean.class,
                            BluetoothGattCallback.class, int.class);
            if (method != null) {
                Log.d(LOG_TAG, "connectGattWithTransport: ");
                return (BluetoothGatt) method.invoke(remoteDevice, context, autoConnect, callback, transport);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "connectGattWithTransport, An exception occured while call ");
        }

        return null;
    }

}
