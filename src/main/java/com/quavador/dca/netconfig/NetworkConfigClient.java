/*
 * Configures Wi-Fi on a remote device over a LinkManager link on a background thread, and reports
 * a result code to a listener. configNetworkForRemoteDevice starts a Runnable that connects, runs
 * one of two protocols depending on whether the link is a BleLinkManager, and disconnects in
 * finally. The BLE path is a handshake: send a marker, read an ack, send SSID/PSK JSON, read a
 * device string, send private data, read a closing word, then send a closing ack. Other links get
 * one JSON message holding ssid, psk, tag and uid, written twice with no reply read. Framed
 * strings are a 4-byte big-endian length followed by UTF-8 bytes.
 */
package com.quavador.dca.netconfig;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.dca.netconfig.link.LinkManager;
import com.quavador.dca.netconfig.link.ble.BleLinkManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 远程设备配网客户端
 *
 */
public class NetworkConfigClient {
    private static final String LOG_TAG = "NetworkConfigClient";
    public static final int MSG_CONFIG_NETWORK_FOR_REMOTE_DEVICE = 0;
    public static final int MSG_CONFIG_NETWORK_COMPLETED = 1;

    // 配网结果
    public static final int CONFIGURATION_SUCCESS = 0;
    /**
     * 无法匹配设备
     */
    public static final int UNABLE_TO_MATCH_DEVICE = -2;
    public static final int UNABLE_TO_CONNECT_REMOTE_DEVICE = -1;

    /**
     * 配网结果转文字说明
     */
    public static String resultCodeToString(int resultCode){
        // Each of the three result constants has its own English text, and every other value maps
        // to "Unknown".
        switch (resultCode){
            case CONFIGURATION_SUCCESS:
                return "configuration success";
            case UNABLE_TO_CONNECT_REMOTE_DEVICE:
                return "Unable to connect remote device";
            case UNABLE_TO_MATCH_DEVICE:
                return "Unable to match device";
            default:
                return "Unknown";
        }
    }

    public interface NetworkConfigListener{
        /**
         * Called from the worker thread, not the caller's thread. deviceId is null on failure, the
         * step-3 string or "" on BLE success, and "" on the other path.
         */
        void onNetworkConfigResult(int result, String deviceId);
    }

    public void configNetworkForRemoteDevice(LinkManager linkManager, Object device, String ssid, String password, String json_priv_data, NetworkConfigListener listener){
        // Returns at once, and each call starts a new thread, so calls made with the same
        // LinkManager run on that one link object.
        new Thread(new HandlerThread(linkManager, device,ssid, password, json_priv_data, listener)) .start();
    }

    private static class HandlerThread implements Runnable{
        private NetworkConfigListener mListener;
        private Object mDevice;
        private String mSsid;
        private String mPsk;
        private LinkManager mLinkManager;
        private String mJsonPrivData;

        public HandlerThread(LinkManager linkManager, Object device, String ssid, String psk, String json_priv_data,NetworkConfigListener listener) {
            mLinkManager = linkManager;
            mDevice = device;
            mSsid = ssid;
            mPsk = psk;
            mJsonPrivData = json_priv_data;
            mListener = listener;
            // The SSID is logged, while psk and the private data are masked.
            Log.d(LOG_TAG,"HandlerThread {ssid=" + ssid+ ", psk=***,json=***}");
        }

        // 识别头

        private static final String HANDSHAKE = "QUAVADOR";
        /**
         * HANDSHAKE and GOODBY_ACK are written without a length prefix. The reply to HANDSHAKE
         * must start with HANDSHAKE_ACK, and the byte length of GOODBY sets how many raw bytes
         * step 5 reads.
         */
        private static final String HANDSHAKE_ACK = "QUAVADOR-ACK";
        private static final String GOODBY = "DONE";
        private static final String GOODBY_ACK = "DONE-ACK";

        /**
         * Big-endian, so 300 (0x0000012C) becomes {0x00, 0x00, 0x01, 0x2C}.
         */
        private byte[] intToBytes(int x) {
            byte[] b = new byte[4];
            b[0] = (byte) ((x & 0xFF000000) >> 24);
            b[1] = (byte) ((x & 0x00FF0000) >> 16);
            b[2] = (byte) ((x & 0x0000FF00) >> 8);
            b[3] = (byte) ((x & 0x000000FF) >> 0);
            return b;
        }

        private final int readInt() {
            byte[] rbuf = new byte[4];
            // A failed read gives -1, which readString treats the same as any other non-positive
            // length.
            if (!mLinkManager.read(rbuf)) return -1;
            // Masking after each shift stops a negative byte's sign extension from filling higher
            // bits, so {0x00, 0x00, 0x01, 0x2C} gives 300.
            return ((rbuf[0] << 24) & 0xFF000000) | ((rbuf[1] << 16) & 0x00FF0000) | ((rbuf[2] << 8) & 0x0000FF00) | ((rbuf[3] << 0) & 0x000000FF);
        }

        private final String readString() {
            String ret = null;
            try {
                int length = readInt();
                // Lengths of 0 or less, or above 1024, yield null without reading the payload.
                if (length > 0 && length <= 1024) {
                    ret = readString(length);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            return ret;
        }

        private final String readString(int length) {
            String ret = null;
            // Reads exactly length raw bytes and returns null if the link read fails.
            byte[] rbuf = new byte[length];
            if (mLinkManager.read(rbuf)) {
                try {
                    ret = new String(rbuf, 0, length, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            return ret;
        }

        private boolean writeString(String value) {
            if (value == null) {
                // A null value is sent as a zero length with no payload, which readString on the
                // receiving side would turn into null.
                return mLinkManager.write(intToBytes(0));
            } else {
                try {
                    byte[] buf = value.getBytes("UTF-8");
                    // The prefix counts UTF-8 bytes, not chars, so "ä" is sent with length 2.
                    int length = buf.length;

                    // The && skips sending the payload when the length header write fails.
                    return mLinkManager.write(intToBytes(length)) && mLinkManager.write(buf);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            return false;
        }

        private boolean writeStringWithoutLength(String value) {
            try {
                byte[] buf = value.getBytes("UTF-8");
                return mLinkManager.write(buf);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        public void run() {
            try {
                // A failed connect reports UNABLE_TO_CONNECT_REMOTE_DEVICE and returns, and the
                // finally block still disconnects.
                if (!mLinkManager.connect(mDevice)){
                    if (mListener != null) mListener.onNetworkConfigResult(UNABLE_TO_CONNECT_REMOTE_DEVICE, null);
                    return;
                }

                String ret = "";
                if (mLinkManager instanceof BleLinkManager) { // BLE配网
                    Log.i(LOG_TAG, "Step 0: send handshake");
                    boolean b = writeStringWithoutLength(HANDSHAKE);
                    if ( !b) throw new IllegalStateException("Failed to send ingenic identify!");

                    Log.i(LOG_TAG, "Step 1: read sdk platform");
                    String sdk_platform = readString();
                    // The ack must be non-empty and start with HANDSHAKE_ACK, so "QUAVADOR-ACK-1"
                    // is accepted.
                    if ( TextUtils.isEmpty(sdk_platform) || !sdk_platform.startsWith(HANDSHAKE_ACK)) throw new IllegalStateException("Can not read ack!");
                    Log.i(LOG_TAG,"sdk platform: " + sdk_platform);

                    Log.i(LOG_TAG, "Step 2: send ssid & psk");
                    JSONObject obj = new JSONObject();
                    obj.put("SSID", mSsid);
                    obj.put("PSK", mPsk);

                    String netString = obj.toString().replace("\\\"","\"");
                    Log.i(LOG_TAG,"netString length: " +  netString.length());
                    if (!writeString(netString)) throw new IllegalStateException("Failed to send ssid & psk!");

                    Log.i(LOG_TAG, "Step 3: read json private data form server:");
                    String json_from_server = readString();
                    // Only a reply beginning with "00000" is kept as the device id, and any other
                    // reply becomes "".
                    if (!json_from_server.startsWith("00000")) {
                        Log.i(LOG_TAG, "Step 33: deviceId is error:");
                        json_from_server = "";
                    }
                    Log.i(LOG_TAG,"json_from_server: " +  json_from_server);
                    Log.i(LOG_TAG,"Step 4: send token");

                    // mJsonPrivData may be null, in which case writeString sends a zero length.
                    if (!writeString(mJsonPrivData)) throw new IllegalStateException("Failed to send token!");

                    Log.i(LOG_TAG, "Step 5: read " + "GOODBY");

                    // Reads the raw byte count of "DONE" (4) without a length header. The content
                    // is only checked for being non-empty.
                    String identify = readString(GOODBY.getBytes().length);
                    if (TextUtils.isEmpty(identify)) throw new IllegalStateException("Can not read inegnic identify!");
                    Log.i(LOG_TAG,"identify: " + identify);

                    Log.i(LOG_TAG, "Step 6: send GOODBY_ACK(notify server exit)");
                    if (!writeStringWithoutLength(GOODBY_ACK)) throw new IllegalStateException("Failed to send ingenic identify!");

                    if (mListener != null){
                        // BLE success passes back the string kept at step 3.
                        mListener.onNetworkConfigResult(CONFIGURATION_SUCCESS, json_from_server);
                    }


                }else {
                    JSONObject obj = new JSONObject();
                    obj.put("ssid", mSsid);
                    obj.put("psk", mPsk);
                    obj.put("tag", "wifi");
                    obj.put("uid", mJsonPrivData);
                    String str = obj.toString();

                    Log.i(LOG_TAG, "Step 1: send ssid & psk");

                    boolean b = writeStringWithoutLength(str );
                    // The result of the first write is only logged, so only the second write can
                    // fail the run.
                    Log.i(LOG_TAG," b : " + b);
                    // 配网数据会再发送一次，以第二次的结果为准
                    if ( !writeStringWithoutLength(str) ) throw new IllegalStateException("Failed to send ssid and password!");

                    if (mListener != null){
                        // ret is still "" here, because this path reads nothing from the device.
                        mListener.onNetworkConfigResult(CONFIGURATION_SUCCESS, ret);
                    }

                }

            } catch (Exception e){
                // Every exception from either path, including JSONException from put and the
                // IllegalStateExceptions above, is reported as UNABLE_TO_MATCH_DEVICE.
                e.printStackTrace();
                Log.d(LOG_TAG,"run: "+  e.toString());

                if (mListener != null){
                    mListener.onNetworkConfigResult(UNABLE_TO_MATCH_DEVICE, null);
                }
            } finally {
                // Runs after success, after failure and after the early return on a failed
                // connect.
                mLinkManager.disconnect();
            }

        }
    }


}
