/*
 * Configures Wi-Fi credentials on a remote device over a LinkManager link by running the exchange
 * on a background worker thread. configNetworkForRemoteDevice stores the link and listener, clears
 * the stop flag and starts the worker; stopTimer sets that volatile flag and interrupts the
 * worker; disconnect closes the stored link. For a BleLinkManager the worker runs a stepwise
 * exchange: raw handshake, acknowledgement, credentials JSON, a 32-character device id reported to
 * the listener, private data, then a closing word and a raw reply; any other link gets one
 * unprefixed JSON write. Length-prefixed strings carry a 4-byte big-endian length of 1 to 128
 * UTF-8 bytes. Failed attempts restart from the connect step, up to ten tries with 3-second
 * pauses, and the stop flag is checked between steps.
 */
package com.quavador.companionapp.sdk.netconfig;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.netconfig.link.LinkManager;
import com.quavador.companionapp.sdk.netconfig.link.ble.BleLinkManager;
import com.quavador.companionapp.sdk.util.BlueToothUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Keeps one worker and one link reference at a time; a second configNetworkForRemoteDevice call
 * overwrites mThread and mLinkManager without stopping the worker already running.
 */
public class NetworkConfigClient {

    /**
     * Result codes handed to onNetworkConfigResult: success after the full exchange, failure once
     * the tenth attempt has thrown.
     */
    public final static int CONFIGURATION_SUCCESS = 0;
    public final static int CONFIGURATION_FAILED = -1;

    public static final int MSG_CONFIG_NETWORK_FOR_REMOTE_DEVICE = 0;
    public static final int MSG_CONFIG_NETWORK_COMPLETED = 1;
    private static final String LOG_TAG = "TAG_BLE_TRANS_STABLE_" + NetworkConfigClient.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; the worker reads its own listener field passed in
     * at construction, not this one.
     */
    private static NetworkConfigListener mListener;
    private ThreadSafe mThread;
    private LinkManager mLinkManager;
    /**
     * Written by the caller's thread in stopTimer and configNetworkForRemoteDevice and read by the
     * worker, hence volatile.
     */
    private volatile boolean mIsStop = false;
    /**
     * Number of attempts in the current run; reset at the start of run and raised before each
     * connect, so it is 1 during the first attempt.
     */
    private volatile int communicateTimes = 0;

    public void stopTimer() {
        Log.i(LOG_TAG, "stopTimer");
        // Set before the interrupt so the worker's loop test still sees a stop even when the
        // interrupt is consumed by a sleep's InterruptedException.
        mIsStop = true;
        if (mThread != null) {
            mThread.interrupt();
        }
        mListener = null;
    }

    public void disconnect(){
        if(null != mLinkManager){
            Log.d(LOG_TAG, "disconnect: ");
            mLinkManager.disconnect();
            mLinkManager = null;   // disconnected once: a later call (the screen's detach) has nothing to close
        }
    }

    public void configNetworkForRemoteDevice(LinkManager manager, Object device, String ssid, String psk, String jsonPrivData, NetworkConfigListener listener) {
        this.mLinkManager = manager;
        NetworkConfigClient.mListener = listener;
        mIsStop = false;   // before the worker starts: a stop issued before it runs still holds
        mThread = new ThreadSafe(manager, device, ssid, psk, jsonPrivData, listener);
        mThread.start();
    }

    private class ThreadSafe extends Thread {

        /**
         * HANDSHAKE and GOODBY_ACK are written raw without a length; HANDSHAKE_ACK is read with a
         * length prefix, and GOODBY is read as exactly its own byte count.
         */
        private final static String HANDSHAKE = "QUAVADOR";
        private final static String HANDSHAKE_ACK = "QUAVADOR-ACK";
        private final static String GOODBY = "DONE";
        private final static String GOODBY_ACK = "DONE-ACK";
        private LinkManager mLinkManager;
        private Object mDevice;
        private String mSsid;
        private String mPsk;
        private String mJsonPrivData;
        private NetworkConfigListener mListener;

        public ThreadSafe(LinkManager manager, Object device, String ssid, String psk, String jsonPrivData, NetworkConfigListener listener) {
            mLinkManager = manager;
            mDevice = device;
            mSsid = ssid;
            mPsk = psk;
            mJsonPrivData = jsonPrivData;
            mListener = listener;
            Log.d(LOG_TAG, "{" + "ssid=" + ssid + "}");
        }

        /**
         * Big-endian encoding; for example 300 gives the bytes 00 00 01 2C, the length prefix
         * format that readInt decodes.
         */
        private byte[] intToBytes(int value) {
            byte[] bytes;
            bytes = new byte[4];
            bytes[0] = (byte) ((value & 0xFF000000) >> 24);
            bytes[1] = (byte) ((value & 0x00FF0000) >> 16);
            bytes[2] = (byte) ((value & 0x0000FF00) >> 8);
            bytes[3] = (byte) ((value & 0x000000FF) >> 0);
            return bytes;
        }

        private final int readInt() {
            byte[] buf = new byte[4];
            // Returns -1 when the link cannot fill all four bytes; readString() treats it like any
            // length of zero or less and rejects it.
            if (!mLinkManager.read(buf)) {
                return -1;
            }

            // Each mask is needed because a Java byte is signed: buf[3] = 0x80 widens to
            // 0xFFFFFF80, and the mask keeps only 0x80, giving 128.
            int v0 = (buf[0] << 24) & 0xFF000000;
            int v1 = (buf[1] << 16) & 0x00FF0000;
            int v2 = (buf[2] << 8) & 0x0000FF00;
            int v3 = (buf[3] << 0) & 0x000000FF;

            return v0 | v1 | v2 | v3;
        }

        /**
         * Reads exactly size bytes and decodes them as UTF-8; yields null if the link read fails.
         */
        private final String readString(int size) {
            byte[] buf = new byte[size];
            if (!mLinkManager.read(buf)) {
                return null;
            }
            try {
                return new String(buf, 0, size, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }


        /**
         * Reads a length-prefixed string whose length must be 1 to 128 bytes, the same limit
         * writeString enforces; any out-of-range length or exception yields null.
         */
        private final String readString() {
            try {
                int size = readInt();
                if (size <= 0 || size > 128) {
                    Log.e(LOG_TAG, "[readString] length = " + size);
                    return null;
                }
                return readString(size);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * 发送String(不带长度信息）
         */
        private boolean writeStringWithoutLength(String str) {
            try {
                Log.d(LOG_TAG, "[writeStringWithoutLength] length = " + (str == null ? -1 : str.length()));
                byte[] data = str.getBytes("UTF-8");
                return mLinkManager.write(data);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Sends a 4-byte length followed by the UTF-8 bytes; a null string is sent as a zero
         * length with no body, which readString() on the far side would reject.
         */
        private boolean writeString(String str) {
            Log.d(LOG_TAG, "[writeString] length = " + (str == null ? -1 : str.length()));
            //异常处理
            if (str == null) {
                return mLinkManager.write(intToBytes(0));
            }
            try {
                byte[] bytes = str.getBytes("UTF-8");
                // The limit counts encoded bytes, not characters, so a 100-character string of
                // two-byte characters (200 bytes) is refused while the log shows length 100.
                int length = bytes.length;
                if (length > 128) {
                    Log.e(LOG_TAG, "[writeString] length > 128");
                    return false;
                }
                // If the length write fails the body is not sent, so the peer never receives a
                // body without its prefix.
                if (!mLinkManager.write(intToBytes(length))) {
                    return false;
                }
                return mLinkManager.write(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        private boolean isThreadStoped() {
            // Either signal stops the worker: the interrupt flag from stopTimer, or mIsStop, which
            // survives after a sleep clears the interrupt flag.
            boolean isStoped = this.isInterrupted() || mIsStop;
            Log.d(LOG_TAG, "isThreadStoped: isStoped = " + isStoped + " : mIsStop = " + mIsStop + " ,isInterrupted = " + isInterrupted());
            return isStoped;
        }

        @Override
        public void run() {
            communicateTimes = 0;
            // Called once per run, before the first connect attempt.
            BlueToothUtil.getInstance().stopExecute();
            while (!isThreadStoped()) {
                try {
                    communicateTimes++;
                    Log.d(LOG_TAG, "run while: " + "communicateTimes = " + communicateTimes + ",pid = " + android.os.Process.myPid() + " ,tid = " + android.os.Process.myTid());
                    // Every attempt, including retries, reconnects from scratch and restarts the
                    // exchange at its first step.
                    if (!mLinkManager.connect(mDevice)) {
                        throw new IllegalStateException("Failed to connect device bt!");
                    }
                    if (mLinkManager instanceof BleLinkManager) {
                        // write handshake
                        if (isThreadStoped()) {
                            return;
                        }
                        Log.i(LOG_TAG, "Step 0: send " + HANDSHAKE + " ," + "pid = " + android.os.Process.myPid() + " ,tid = " + android.os.Process.myTid());
                        //TODO  先发送再读
                        if (!writeStringWithoutLength(HANDSHAKE)) {
                            throw new IllegalStateException("Failed to send " + HANDSHAKE);
                        }

                        // read handshake reply
                        if (isThreadStoped()) {
                            return;
                        }
                        Log.i(LOG_TAG, "Step 1: read " + HANDSHAKE_ACK);
                        // The handshake reply must be exactly the ACK text; a length outside 1 to
                        // 128 makes read null, which fails the comparison and triggers a retry.
                        String read = readString();
                        Log.i(LOG_TAG, "sdk platform: " + read);
                        if (!TextUtils.equals(read, HANDSHAKE_ACK)) {
                            throw new IllegalStateException("Can not read " + HANDSHAKE_ACK);
                        }
                        // write ssid & passwd
                        if (isThreadStoped()) {
                            return;
                        }
                        Log.i(LOG_TAG, "Step 2: send ssid & psk");
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("SSID", mSsid);
                        jsonObj.put("PSK", mPsk);
                        String netString = jsonObj.toString();
                        // Turns each \" that JSONObject writes for a quote inside SSID or PSK back
                        // into a bare quote before the text is length-prefixed.
                        netString = netString.replace("\\\"", "\"");
                        if (!writeString(netString)) {
                            throw new IllegalStateException("Failed to send ssid & psk");
                        }
                        if (isThreadStoped()) {
                            return;
                        }

                        // read deviceid
                        String deviceId;
                        Log.i(LOG_TAG, "Step 3: read deviceid form server:");

                        deviceId = readString();
                        Log.i(LOG_TAG, "deviceid " + deviceId);
                        // The id must be exactly 32 characters; anything else, including null from
                        // a failed read, throws and the attempt is retried.
                        if (TextUtils.isEmpty(deviceId) || deviceId.length() != 32) {
                            throw new IllegalStateException("Can not read deviceid");
                        }
                        // pass the device id to the listener
                        if (!TextUtils.isEmpty(deviceId)) {
                            if (isThreadStoped()) {
                                return;
                            }
                            if (mListener != null) {
                                Log.i(LOG_TAG, "send vinCode to DeviceId:" + deviceId + " ,and sleep 2 seconds.");
                                mListener.onGetDeviceId(deviceId, mDevice);
                                // Pauses four seconds after the listener has the id; an interrupt
                                // here raises InterruptedException, which the catch turns into a
                                // silent return.
                                Thread.sleep(4000);
                            }
                        }

                        // write user id
                        if (isThreadStoped()) {
                            return;
                        }
                        Log.i(LOG_TAG, "Step 4: send token");
                        // mJsonPrivData goes length-prefixed; if null, only a zero length is sent,
                        // and over 128 bytes the write is refused, failing the attempt.
                        if (!writeString(mJsonPrivData)) {
                            throw new IllegalStateException("Failed to send token!");
                        }

                        //read handshake
                        if (isThreadStoped()) {
                            return;
                        }
                        Log.i(LOG_TAG, "Step 5: read " + GOODBY);
                        // Step 5 has no length prefix: it reads exactly the 4 bytes of "DONE".
                        read = readString(GOODBY.getBytes().length);
                        if (!TextUtils.equals(read, GOODBY)) {
                            throw new IllegalStateException("Can not read " + GOODBY);
                        }

                        Log.i(LOG_TAG, "read = " + read);


                        // write handshake reply
                        if (isThreadStoped()) {
                            return;
                        }
                        Log.i(LOG_TAG, "Step 6: send " + GOODBY_ACK);
                        if (!writeStringWithoutLength(GOODBY_ACK)) {
                            throw new IllegalStateException("Failed to send" + GOODBY_ACK);
                        }

                        if (isThreadStoped()) {
                            return;
                        }
                        // An interrupt during this one-second pause ends the run through the catch
                        // without the success callback.
                        Thread.sleep(1000);
                        if (mListener != null) {
                            mListener.onNetworkConfigResult(CONFIGURATION_SUCCESS, deviceId);
                        }
                        break;

                    } else {
                        if (isThreadStoped()) {
                            return;
                        }
                        // Non-BLE links get a single raw JSON write with no handshake or reply,
                        // and success is reported with an empty device id.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ssid", mSsid);
                        jsonObject.put("psk", mPsk);
                        jsonObject.put("tag", "wifi");
                        jsonObject.put("uid", mJsonPrivData);
                        String ssidJson = jsonObject.toString();
                        Log.i(LOG_TAG, "Step 1: send ssid and password");
                        if (!writeStringWithoutLength(ssidJson)) {
                            throw new IllegalStateException("Failed to send ssid and password!");
                        }

                        if (mListener != null) {
                            mListener.onNetworkConfigResult(CONFIGURATION_SUCCESS, "");
                        }
                        break;

                    }
                } catch (Exception e) {
                    Log.d(LOG_TAG, "isThreadStoped() = " + isThreadStoped() + " ,communicateTimes = " + communicateTimes + ", exception = " + e.getMessage());
                    // A stop seen here ends the run without any result callback, so a stopped run
                    // never reports failure.
                    if (isThreadStoped()) {
                        return;
                    }
                    if (e instanceof InterruptedException) {
                        Log.d(LOG_TAG, "run: InterruptedException");
                        return;
                    } else {
                        // Attempts 1 to 9 sleep 3 seconds and loop back to connect; the tenth
                        // failure (communicateTimes = 10) falls through to the failure callback.
                        if (communicateTimes < 10) {
                            try {
                                Thread.sleep(3 * 1000);
                                continue;
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                                // sleep clears the interrupt flag when it throws, so the next loop
                                // test ends the run only if mIsStop is set.
                                continue;
                            }
                        }
                    }

                    if (mListener != null) {
                        mListener.onNetworkConfigResult(CONFIGURATION_FAILED, null);
                    }
                }
                // Reached only after the failure callback; the success paths break inside the try,
                // and retries skip this line through continue.
                break;
            }
        }
    }

    /**
     * Both callbacks run on the worker thread; onGetDeviceId fires mid-exchange, and
     * onNetworkConfigResult fires at most once per run.
     */
    public interface NetworkConfigListener {
        void onNetworkConfigResult(int code, String deviceId);

        void onGetDeviceId(String deviceId, Object device);
    }
}
