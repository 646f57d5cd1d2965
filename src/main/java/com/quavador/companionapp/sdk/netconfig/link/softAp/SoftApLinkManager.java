package com.quavador.companionapp.sdk.netconfig.link.softAp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.dca.DcaSdk;
import com.quavador.companionapp.sdk.netconfig.link.LinkManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 通过AP方式配网，用于连接手机和设备AP热点。
 */
public class SoftApLinkManager implements LinkManager {

    private static final String LOG_TAG = SoftApLinkManager.class.getSimpleName();
    private static final String URL = "http://192.168.1.1:8090/cgi/set.cgi";
    /** 设备AP配网地址的设置项（系统属性），缺省为 URL */
    public static final String URL_KEY = "companion.softap.url";

    private static SoftApLinkManager sInstance;
    private ApConnectListener mApConnectListener;
    private static final int MSG_AP_CONNECTED = 0;
    private static final int MSG_CONNECT_TO_AP_TIMEOUT = 1;
    private ConnectApHandler mHandler;
    private WifiAdminManager mWifiManager;
    private Context mContext;
    private String mTargetApNetworkSSID;
    private String mCurrentNetworkSSID;

    private boolean mIsApConnected;
    private boolean mIsConnectTimeout;
    private boolean mIsReceiverRegistered;   // a stop may come before the worker registers, or after it gave up

    // 监听设备AP连接状态变化
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.d(LOG_TAG, "action : " + action);

            // 网络状态发生了改变。
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {

                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                Log.d(LOG_TAG, "NETWORK_STATE_CHANGED_ACTION : " + networkInfo.getExtraInfo() + " state : " + networkInfo.getState().name());

                // 设备AP已经连接
                if (!mIsApConnected && networkInfo != null && networkInfo.isConnected()) {
                    String connectedWifiSSID = mWifiManager.getConnectedWifiSSID();
                    Log.d(LOG_TAG, "Ap Connected : " + connectedWifiSSID);
                    if (connectedWifiSSID != null && connectedWifiSSID.equals(mTargetApNetworkSSID)) {
                        mHandler.sendEmptyMessageDelayed(MSG_AP_CONNECTED, 2000);
                        if (mApConnectListener != null) {
                            mApConnectListener.onTargetApConnected();
                        }
                    } else {
                        // 强制手机连接设备AP
                        mWifiManager.connectWifi(mTargetApNetworkSSID, "12345678");
                    }
                }

                if (networkInfo.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    Log.d(LOG_TAG, "disconnected : " + networkInfo.getExtraInfo());
                } else if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    Log.d(LOG_TAG, "connected : " + networkInfo.getExtraInfo());
                }

            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // wifi状态
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLING);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        if (mWifiStateListener != null) {
                            mWifiStateListener.onWifiClose();
                        }
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        if (mWifiStateListener != null) {
                            mWifiStateListener.onWifiOpen();
                        }
                        break;
                }
            }
        }
    };
    WifiStateListener mWifiStateListener;

    private SoftApLinkManager(Context context) {
        this.mContext = context;
        this.mHandler = new ConnectApHandler(this);
        this.mWifiManager = WifiAdminManager.getInstance(context);
    }

    public String getCurrentNetworkSSID() {
        return mWifiManager.getConnectedWifiSSID();
    }

    public List<ScanResult> getScanResultList() {
        return mWifiManager.getWifiList();
    }

    public static synchronized SoftApLinkManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SoftApLinkManager(context);
        }
        return sInstance;
    }

    public void setWifiStateListener(WifiStateListener listener) {
        this.mWifiStateListener = listener;
    }

    // 手机是否已经用wifi连接网络。
    // 该函数若返回true，不能保证手机网络是可用可用网络，设备AP热点为不可用网络。
    public boolean isWifiConnect() {
        ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    public boolean isWifiEnabled() {
        return mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
    }

    public boolean startScan(){
        Log.i(LOG_TAG,"startScan");
        return mWifiManager.startScan();
    }

    public void openWifi() {
        mWifiManager.openWifi();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mContext.registerReceiver(mReceiver, intentFilter);
        mIsReceiverRegistered = true;
    }

    private void unregisterReceiver() {
        if (mIsReceiverRegistered) {
            mContext.unregisterReceiver(mReceiver);
        }
        mIsReceiverRegistered = false;
    }

    private boolean connectToAp() {
        registerReceiver();

        mWifiManager.connectWifi(mTargetApNetworkSSID, "12345678");

        // send a msg: after one minute, connecting was timeout.
        mHandler.sendEmptyMessageDelayed(MSG_CONNECT_TO_AP_TIMEOUT, 60000);

        while (!mIsApConnected) {
            try {
                wait();
            } catch (InterruptedException e) {
                mIsConnectTimeout = true;   // the worker was stopped (NetworkConfigClient.stopTimer)
            }
            if (mIsConnectTimeout) {
                unregisterReceiver();
                return false;
            }
        }
        return true;
    }

    public void connectToAp(String apNetworkSSID, ApConnectListener listener) {
        this.mApConnectListener = listener;
        registerReceiver();

        mTargetApNetworkSSID = apNetworkSSID;
        mIsApConnected = false;
        mIsConnectTimeout = false;

        // save the current network ssid
        saveWifiSSID();

        mWifiManager.connectWifi(mTargetApNetworkSSID, "12345678");
    }

    private void saveWifiSSID() {
        mCurrentNetworkSSID = getCurrentNetworkSSID();
    }

    private void restoreNetwork() {
        if (TextUtils.isEmpty(mCurrentNetworkSSID)) {
            return;
        }
        mWifiManager.connectConfiguration(mCurrentNetworkSSID);
    }

    @Override
    public synchronized void disconnect() {
        unregisterReceiver();
        restoreNetwork();
    }

    // connectParams: 设备AP的ssid；连上设备AP后返回true，超时返回false
    @Override
    public synchronized boolean connect(Object connectParams) {
        mTargetApNetworkSSID = (String) connectParams;
        mIsApConnected = false;
        mIsConnectTimeout = false;
        saveWifiSSID();
        return !Thread.currentThread().isInterrupted() && connectToAp();   // a worker stopped before it got here joins no AP
    }

    @Override
    public synchronized boolean write(byte[] data) {

        String body = "";
        try {
            body = new String(data, "utf-8");
            Log.e(LOG_TAG, "write body : " + body);
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "write body e : " + e.getMessage());
            e.printStackTrace();
        }

        boolean isWriteSuccess = false;

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                body);
        Request request = new Request.Builder()
                .url(System.getProperty(URL_KEY, URL))
                .post(requestBody)
                .build();
        Call call
                = DcaSdk.getHttpClient().newCall(request);
        try {
            Response response = call.execute();
            Log.e(LOG_TAG, "write response : " + response.body().string());
            isWriteSuccess = true;
        } catch (IOException e) {
            Log.e(LOG_TAG, "write response e : " + e.getMessage());
            e.printStackTrace();
        }
        return isWriteSuccess;
    }

    @Override
    public synchronized boolean read(byte[] data) {
        return false;
    }

    private synchronized void notifyTargetApConnected() {
        mIsApConnected = true;
        notifyAll();
    }

    private synchronized void notifyApConnectTimeout() {
        mIsConnectTimeout = true;
        notifyAll();
    }

    private static class ConnectApHandler extends Handler {
        private WeakReference<SoftApLinkManager> ref;
        public ConnectApHandler(SoftApLinkManager softApLinkManager) {
            ref = new WeakReference<>(softApLinkManager);
        }
        @Override
        public void handleMessage(Message msg) {
            final SoftApLinkManager apLinkManager = ref.get();
            if (apLinkManager == null) {
                return;
            }
            switch (msg.what) {
                case MSG_AP_CONNECTED:
                    removeMessages(MSG_CONNECT_TO_AP_TIMEOUT);
                    apLinkManager.notifyTargetApConnected();
                    break;
                case MSG_CONNECT_TO_AP_TIMEOUT:
                    apLinkManager.notifyApConnectTimeout();
                    break;
            }
        }
    }

    public interface WifiStateListener {
        void onWifiOpen();
        void onWifiClose();
    }

    public interface ApConnectListener {
        void onTargetApConnected();
    }
}
