/*
 * Provides a blocking BLE link in which connect(), read() and write() wait on the shared mLock
 * while GATT callbacks and main-looper Handler steps update flags and wake them with notifyAll. A
 * connection advances in order: connectGatt, STATE_CONNECTED, service discovery 500 ms later, then
 * notification enabling 500 ms after discovery, and finally the descriptor write whose success
 * sets mIsConnected and releases connect(). Notifications feed a ring buffer that read() drains
 * once enough bytes exist, and write() sends data in 20-byte chunks, waiting for each write
 * completion. A 5-second timer fails connection steps that stall, and a 5-second read timer tears
 * the link down. One shared instance comes from getInstance.
 */
package com.quavador.dca.netconfig.link.ble;

import android.bluetooth.BluetoothAdapter;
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

import com.quavador.dca.netconfig.link.LinkManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

/**
 * 实现Ble通道的连接、读写底层功能。
 */

public class BleLinkManager implements LinkManager {
    private static final String LOG_TAG = BleLinkManager.class.getSimpleName();
    /**
     * Service looked up on the remote device after discovery; it must contain the CHRC_UUID
     * characteristic or the connection fails.
     */
    public static final String SERVICE_UUID = "00001111-0000-1000-8000-00805f9b34fb";
    /**
     * Single characteristic used both for outgoing writes and for incoming notifications.
     */
    private static final String CHRC_UUID = "00002222-0000-1000-8000-00805f9b34fb";

    /**
     * Standard Client Characteristic Configuration descriptor, written with
     * ENABLE_NOTIFICATION_VALUE to turn notifications on.
     */
    private static final String CLIENT_CHRC_CFG_UUID = "00002902-0000-1000-8000-00805f9b34fb";

    private static BleLinkManager sInstance = null;

    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothDevice mBluetoothDevice;
    private BluetoothGattCharacteristic mCharacteristic;

    /**
     * These four flags are read and written only while holding mLock. mIsConnected changes only
     * through notifyLinkConnected*, and mIsConnectFail is cleared at the start of each connect().
     */
    private boolean mIsConnected = false;
    private boolean mIsConnectFail = false;
    /**
     * Hand-off of one chunk's result from onCharacteristicWrite to the write() loop.
     */
    private boolean mIsWritingFinished = false;
    private boolean mIsWritingSuccess = false;

    /**
     * Holds notified bytes until read() takes them; it starts at 1024 bytes, grows as needed, and
     * is cleared whenever the link goes down.
     */
    private ReceiveRingBuffer mReceivedBuffer;
    private final Object mLock = new Object();

    /**
     * Bound to the main looper, so the delayed steps and timers run there.
     */
    private Handler mHandler;
    /**
     * Counts reconnects after failure status 62 or 133.
     */
    private int mRetryCount = 0;

    /**
     * 接收数据超时回调
     */
    private Runnable mReadTimeoutCallback = new Runnable() {
        // Armed by read() while it waits for data and cancelled when any packet arrives. If it
        // fires, the link is torn down, and the waiting read returns false once mIsConnected is
        // cleared.
        @Override
        public void run() {
            Log.e(LOG_TAG, "Force reset connection by read timeout.");
            disconnect();
        }
    };

    /**
     * Runs 500 ms after STATE_CONNECTED, and arms the 5 s connect timer only if discovery was
     * started; onServicesDiscovered cancels that timer.
     */
    private Runnable mDiscoverServiceRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBluetoothGatt == null) {
                notifyConnectFail();
                return;
            }
            Log.i(LOG_TAG, "Connected to remote device and begin to discoverServices.");
            if (!mBluetoothGatt.discoverServices()) {
                notifyConnectFail();
                return;
            }
            setTimeoutChecker();
        }
    };

    /**
     * 监听连接超时
     */
    private Runnable mConnectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Only wakes connect() with a failure; the gatt is left as it is.
            notifyConnectFail();
        }
    };

    /**
     * Runs 500 ms after discovery and starts the descriptor write; the 5 s timer armed here is
     * cancelled in onDescriptorWrite.
     */
    private Runnable mEnableNotificationRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBluetoothGatt == null) {
                notifyConnectFail();
                return;
            }
            BluetoothGattService service = mBluetoothGatt.getService(
                    UUID.fromString(SERVICE_UUID));
            if (service == null) {
                Log.e(LOG_TAG, "No service found");
                notifyConnectFail();
                return;
            }

            if (!getCharacteristic(mBluetoothGatt, service)) {
                notifyConnectFail();
                return;
            }
            setTimeoutChecker();
        }
    };

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(LOG_TAG, "onConnectionStateChange  status: " + status + " newState: " + newState);
            // With GATT_SUCCESS only the connected and disconnected states are acted on; other
            // states are just logged.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.i(LOG_TAG, "Disconnected from remote device.");
                    // refreshServices drops the cached service table before the gatt is closed.
                    refreshServices(gatt);
                    gatt.close();
                    notifyLinkConnected(false);
                } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                    Log.i(LOG_TAG, "connected remote device.");
                    // 延迟后再搜索服务
                    mHandler.postDelayed(mDiscoverServiceRunnable, 500);
                }
            } else {
                // The gatt is closed for every failure status; only for these two is connect
                // re-issued, up to 20 times. The counter resets when attempts run out or on
                // disconnect().
                if (status == 62 || status == 133) {
                    refreshServices(gatt);
                    gatt.close();
                    //尝试重连
                    mRetryCount++;
                    if (mRetryCount <= 20) {
                        reconnectGatt();
                        Log.d(LOG_TAG, "encouter 133, try to reconnect, mRetryCount : " + mRetryCount);
                        return;
                    } else {
                        Log.d(LOG_TAG, "encouter 133, retry count exceed max count，stop connect");
                        mRetryCount = 0;
                    }
                } else {
                    gatt.close();
                }
                // Pending steps are removed so a discovery or notification step cannot run against
                // the closed gatt; setting both flags makes a waiting connect() return false.
                mHandler.removeCallbacks(mConnectTimeoutRunnable);
                mHandler.removeCallbacks(mDiscoverServiceRunnable);
                mHandler.removeCallbacks(mEnableNotificationRunnable);
                notifyLinkConnected(false);
                notifyConnectFail();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // The discovery status is not checked here; if the service is missing, the enabling
            // step reports the failure.
            mHandler.removeCallbacks(mConnectTimeoutRunnable);
            // 延迟后再开启通知
            mHandler.postDelayed(mEnableNotificationRunnable, 500);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic,
                                          int status) {
            boolean success = status == BluetoothGatt.GATT_SUCCESS;
            if (!success) {
                Log.e(LOG_TAG, "onCharacteristicWrite, status: " + status);
            }
            // Ignored by notifyWriteCompleted when the link is not marked connected.
            notifyWriteCompleted(success);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            Log.i(LOG_TAG, "onCharacteristicChanged, value: " + toHexString(value)
                    + " length: " + value.length);
            // The value is stored, or treated as a disconnect request, under mLock in
            // processAndNotifyPackageReceived.
            processAndNotifyPackageReceived(value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                                      int status) {
            Log.d(LOG_TAG, "onDescriptorWrite: " + status);
            // The last step of a connection; a successful status sets mIsConnected and ends the
            // wait in connect().
            mHandler.removeCallbacks(mConnectTimeoutRunnable);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.e(LOG_TAG, "Failed to write descriptor("
                        + descriptor.getUuid() +"), status: " + status);
                notifyConnectFail();
                return;
            }
            notifyLinkConnected(true);
        }
    };

    /**
     * 私有构造方法
     */
    private BleLinkManager(Context context) {
        mContext = context;
        mReceivedBuffer = new ReceiveRingBuffer(1024);
        // Because the delayed steps and timers run on the main looper, calling the blocking
        // connect(), read() or write() on the main thread would keep them from running while it
        // waits.
        mHandler = new Handler(context.getMainLooper());
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Returns false if writeDescriptor was rejected; that case is also reported through
     * notifyConnectFail.
     */
    private boolean getCharacteristic(BluetoothGatt gatt,
                                      BluetoothGattService service) {
        // Stored for later use by writeCharacteristic and write().
        mCharacteristic = service.getCharacteristic(UUID.fromString(CHRC_UUID));
        if (mCharacteristic == null) {
            Log.e(LOG_TAG, "Characteristic " + CHRC_UUID + " not found");
            return false;
        }

        if (!gatt.setCharacteristicNotification(mCharacteristic, true)) {
            Log.e(LOG_TAG, "Setting notification for " + CHRC_UUID + " failed");
            return false;
        }

        BluetoothGattDescriptor descriptor =
                mCharacteristic.getDescriptor(UUID.fromString(CLIENT_CHRC_CFG_UUID));
        if (descriptor == null) {
            Log.e(LOG_TAG, "Descriptor " + CLIENT_CHRC_CFG_UUID + " not found");
            return false;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

        // On success the result arrives asynchronously in onDescriptorWrite.
        if (!mBluetoothGatt.writeDescriptor(descriptor)) {
            Log.e(LOG_TAG, "Failed to enable notification to descriptor(2902)");
            notifyConnectFail();
            return false;
        }
        Log.d(LOG_TAG, "Wait for 2902 enable notification complete...");
        return true;
    }

    /**
     * Synchronized on the class so only one instance is built; the context passed on later calls
     * is ignored.
     */
    public static synchronized BleLinkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BleLinkManager(context);
        }
        return sInstance;
    }


    /**
     * 唤醒连接通知，表示连接失败
     */
    private void notifyConnectFail() {
        // connect() checks this flag each time it wakes and returns false once it is set.
        synchronized (mLock) {
            mIsConnectFail = true;
            mLock.notifyAll();
        }
    }

    /**
     * 唤醒连接通知，更新连接状态
     */
    private void notifyLinkConnected(boolean isConnected) {
        synchronized (mLock) {
            notifyLinkConnectedNoLock(isConnected);
        }
    }

    /**
     * The caller must hold mLock. An unchanged state returns early without waking anyone, and a
     * disconnect empties the buffer so a later read cannot see stale bytes.
     */
    private void notifyLinkConnectedNoLock(boolean isConnected) {
        if (mIsConnected == isConnected) {
            return;
        }
        if (!isConnected) {
            //断开连接
            mReceivedBuffer.clear();
        }
        mIsConnected = isConnected;
        mLock.notifyAll();
    }

    private void notifyWriteCompleted(boolean success) {
        synchronized (mLock) {
            // A completion that arrives after the link dropped is discarded; the write() loop
            // leaves through its own mIsConnected check instead.
            if (!mIsConnected) {
                Log.w(LOG_TAG, "Ble isn't connected, ignore the written signal.");
                return;
            }
            mIsWritingFinished = true;
            mIsWritingSuccess = success;
            mLock.notifyAll();
        }
    }

    /**
     * 存储接收到的消息，并唤醒接收锁
     */
    private void processAndNotifyPackageReceived(byte[] msg) {
        synchronized (mLock) {
            // Any packet cancels a pending read timeout; read() arms it again if it still has to
            // wait.
            mHandler.removeCallbacks(mReadTimeoutCallback);
            // A payload of exactly "FIN" marks the link down without closing the gatt, which also
            // wakes blocked readers and writers.
            if (remoteRequestDisconnect(msg)) {
                // 远端模块请求断开连接
                notifyLinkConnectedNoLock(false);
                return;
            }
            mReceivedBuffer.put(msg);
            mLock.notifyAll();
        }
    }

    private boolean remoteRequestDisconnect(byte[] msg) {
        // Decoded with the platform default charset and compared as a whole, so "FIN" inside a
        // longer packet does not match.
        return new String(msg).equals("FIN");
    }

    //设置超时监听器
    private void setTimeoutChecker() {
        // Cancelled by onServicesDiscovered or onDescriptorWrite, or removed on the failure path
        // of onConnectionStateChange.
        mHandler.postDelayed(mConnectTimeoutRunnable, 5000);
    }

    /**
     * Re-issues connectGatt without waiting; the thread blocked in connect() keeps waiting.
     */
    private void reconnectGatt() {
        synchronized (mLock) {
            mBluetoothGatt = connectGatt(mBluetoothDevice);
            if (mBluetoothGatt == null) {
                notifyConnectFail();
            }
        }
    }

    private BluetoothGatt connectGatt(BluetoothDevice remoteDevice) {
        // From Android M on, the LE transport is requested explicitly; on older versions the new
        // gatt is refreshed right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return remoteDevice.connectGatt(mContext, false,
                    mGattCallback, BluetoothDevice.TRANSPORT_LE);
        }
        BluetoothGatt gatt = remoteDevice.connectGatt(mContext, false, mGattCallback);
        refreshServices(gatt);
        return gatt;
    }

    /**
     * 根据byte数组生成16进制字符串
     */
    private static String toHexString(byte[] bytes) {
        if (bytes == null || bytes.length < 1) {
            Log.e(LOG_TAG, "this bytes must not be null or empty");
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Each byte becomes two hex digits, with a space after every fourth byte: {0x0A, 0xFF,
        // 0x01, 0x02, 0x03} gives "0AFF0102 03".
        for (int i = 0, length = bytes.length; i < length; i++) {
            if ((bytes[i] & 0xff) < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(bytes[i] & 0xff));
            if (i % 4 == 3) {
                sb.append(" ");
            }
        }
        return sb.toString().toUpperCase(Locale.ENGLISH);
    }


    private boolean writeCharacteristic(byte[] value) {
        if (mBluetoothGatt == null) {
            Log.e(LOG_TAG, "BluetoothGatt is null");
            return false;
        }
        if (mCharacteristic == null) {
            Log.e(LOG_TAG, "Characteristic " + CHRC_UUID + " not found");
            return false;
        }
        if (!mCharacteristic.setValue(value)) {
            Log.e(LOG_TAG, "Error occurred when setting data to characteristic.");
            return false;
        }
        // A true result only means the write was queued; its outcome arrives in
        // onCharacteristicWrite.
        return mBluetoothGatt.writeCharacteristic(mCharacteristic);
    }

    /**
     * 连接ble设备，底层保证只有一个gatt，会先断开之前的连接
     */
    @Override
    public boolean connect(Object device) {
        synchronized (mLock) {
            if (device == null || !(device instanceof BluetoothDevice)) {
                return false;
            }
            Log.i(LOG_TAG, "Do connect device " + device);
            // Any previous gatt is disconnected and closed first, so only one gatt object exists
            // at a time.
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                mBluetoothGatt = null;
            }
            mBluetoothDevice = (BluetoothDevice) device;
            mBluetoothGatt = connectGatt(mBluetoothDevice);

            if (mBluetoothGatt == null) {
                Log.e(LOG_TAG, "mBluetoothGatt is null, return");
                return false;
            }

            // mLock is held from here until wait() releases it, so a callback's notifyConnectFail
            // or notifyLinkConnected cannot run before these resets and be erased by them.
            mIsConnected = false;
            mIsConnectFail = false;
            //此处注意，多个线程wait会竞争，默认是单线程
            while (!mIsConnected) {
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mIsConnectFail) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 断开连接，底层保证gatt 存在的唯一性
     */
    @Override
    public void disconnect() {
        synchronized (mLock) {
            Log.i(LOG_TAG, "Do disconnect.");
            // Resetting here means a later connection gets the full 20 reconnect attempts.
            mRetryCount = 0;
            if (mBluetoothGatt == null) {
                Log.e(LOG_TAG, "mBluetoothGatt == null");
                return;
            }
            mBluetoothGatt.disconnect();
            refreshServices(mBluetoothGatt);
            mBluetoothGatt.close();
            mBluetoothGatt = null;
            // Clears the buffer and wakes all waiters, so a blocked read returns false and a
            // blocked write loop stops.
            notifyLinkConnectedNoLock(false);
        }
    }

    @Override
    public boolean read(byte[] buffer) {
        synchronized (mLock) {
            if (!mIsConnected) {
                return false;
            }
            // Exactly buffer.length bytes are delivered, so the loop waits until the ring buffer
            // holds at least that many.
            int reqSize = buffer.length;
            Log.d(LOG_TAG, "To read size: " + reqSize);
            while (mReceivedBuffer.size() < reqSize) {
                // Re-armed on each wait pass. If no packet arrives for 5000 ms, disconnect()
                // clears mIsConnected and this read returns false.
                mHandler.postDelayed(mReadTimeoutCallback, 5000);
                try {
                    mLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!mIsConnected) {
                    Log.e(LOG_TAG, "Failed to read because connection disconnected");
                    mHandler.removeCallbacks(mReadTimeoutCallback);
                    return false;
                }
            }
            // The buffer holds at least reqSize bytes here, so get copies exactly reqSize of them.
            int actualReadSize = mReceivedBuffer.get(buffer, reqSize);
            Log.i(LOG_TAG, "Read actually size: " + actualReadSize);
            return true;
        }
    }

    /**
     * 清除服务缓存
     */
    public boolean refreshServices(BluetoothGatt gatt) {
        if (gatt == null) {
            return false;
        }
        try {
            // 此处通过反射获取方法，可能潜在风险
            Method refreshMethod = gatt.getClass().getMethod("refresh");
            if (refreshMethod != null) {
                return (Boolean) refreshMethod.invoke(gatt);
            }
        } catch (Exception e) {
            Log.e("refreshServices()", "An exception occured while refreshing device");
        }
        return false;
    }

    /**
     * 分批写入byte数组，每包最多20字节
     */
    @Override
    public boolean write(byte[] session_buffer) {
        synchronized (mLock) {
            if (!mIsConnected) {
                return false;
            }
            boolean isWriteSuccess = false;
            if (mCharacteristic == null) {
                Log.e(LOG_TAG, "No characteristic found on remote device");
                return false;
            }

            // Chunk count rounds up: 45 bytes gives 45/20 = 2 plus 1 for the remainder 5, so
            // chunks of 20, 20 and 5 bytes at offsets 0, 20 and 40.
            int max_size = 20;
            int size = session_buffer.length;
            int totalCount = size / max_size + (size % max_size == 0 ? 0 : 1);
            byte[] writeBuffer;
            int thisLength = max_size;
            int thisOffset = 0;
            for (int i = 0; i < totalCount; i++) {
                // Only the last chunk can be shorter, and only when the size is not a multiple of
                // 20.
                if (i == totalCount - 1 && (size % max_size != 0)) {
                    writeBuffer = Arrays.copyOfRange(session_buffer, thisOffset, thisOffset + (size % max_size));
                    thisLength = size % max_size;
                } else {
                    writeBuffer = Arrays.copyOfRange(session_buffer, thisOffset, thisOffset + max_size);
                }
                Log.i(LOG_TAG, " thisOffset "
                        + thisOffset + " thisSize " + thisLength + " this value: "
                        + toHexString(writeBuffer));
                // thisLength stays 20 until the final short chunk sets it to the remainder.
                thisOffset += thisLength;

                // Cleared before each write so that only this chunk's completion ends the wait
                // below.
                mIsWritingFinished = false;
                if (!writeCharacteristic(writeBuffer)) {
                    isWriteSuccess = false;
                    Log.e(LOG_TAG, "failed to write");
                    return isWriteSuccess;
                }

                // A disconnect ends the wait early; mIsWritingSuccess then remains false, so the
                // whole write fails.
                while (!mIsWritingFinished) {
                    if (!mIsConnected) {
                        break;
                    }
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                isWriteSuccess = mIsWritingSuccess;
                // Reset so the next chunk cannot inherit this chunk's success.
                mIsWritingSuccess = false;
                if (!isWriteSuccess) {
                    Log.e(LOG_TAG, "on write error");
                    break;
                }
            }
            // With an empty array, totalCount is 0 and the loop never runs, so false is returned.
            return isWriteSuccess;
        }
    }
}
