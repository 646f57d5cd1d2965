/*
 * Turns Wi-Fi and connectivity broadcasts into an on/off availability flag for Wi-Fi or mobile
 * networks. onReceive compares the new state with the stored mIsAvailable. Only on a change does
 * it send an RxBus NETWORK_STATE_CHANGED event at once, then call every registered
 * INetworkStateChanged listener 500 ms later through mHandler. A shared instance comes from
 * getInstance, but the public constructor allows separate instances, each with its own state.
 */
package com.quavador.companionapp.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.rxbus.RxEvent;

import java.util.concurrent.CopyOnWriteArrayList;

public class NetWorkChangReceiver extends BroadcastReceiver {

    private static final String TAG = "NetWorkChangReceiver";
    private CopyOnWriteArrayList<INetworkStateChanged> mNetworkStateListeners;
    private Handler mHandler;
    /**
     * Starts true, so a first broadcast reporting a connected network notifies no one, while a
     * first disconnected report does.
     */
    private boolean mIsAvailable = true;

    public NetWorkChangReceiver() {
        mNetworkStateListeners = new CopyOnWriteArrayList<INetworkStateChanged>();
        // The no-argument Handler binds to the Looper of the constructing thread, so construction
        // needs a thread with a Looper, and delayed listener calls run on that thread.
        mHandler = new Handler();
    }

    /**
     * INSTANCE is created on the first getInstance call, and class initialization guarantees it is
     * built once.
     */
    private static class NetWorkChangReceiverHolder {
        private static final NetWorkChangReceiver INSTANCE = new NetWorkChangReceiver();
    }

    public static NetWorkChangReceiver getInstance() {
        return NetWorkChangReceiverHolder.INSTANCE;
    }

    /**
     * 注册监听
     */
    public void registerNetworkStateListener(INetworkStateChanged listener) {
        // Null is ignored, and a listener added twice is stored twice and called twice per change.
        if (listener != null) {
            mNetworkStateListeners.add(listener);
        }
        Log.d(TAG, "registerNetworkStateListener: size = " + mNetworkStateListeners.size());
    }

    public void unRegisterNetworkStateListener(INetworkStateChanged listener) {
        if (listener != null) {
            // Removes only the first matching entry, so a listener registered twice stays
            // registered once.
            mNetworkStateListeners.remove(listener);
        }
        Log.d(TAG, "unRegisterNetworkStateListener: size = " + mNetworkStateListeners.size());
    }

    public interface INetworkStateChanged {
        void isAvailable(boolean isAvailable);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra reads as 0, which matches neither logged case, and this branch only
            // logs.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_ENABLED:
                    Log.e(TAG, "wifiState: WIFI_STATE_ENABLED");
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    Log.e(TAG, "wifiState: WIFI_STATE_DISABLED");
                    break;
                default:
                    break;
            }
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // Falls back to the active network when the broadcast carries no NetworkInfo; if that
            // is also null, the broadcast is ignored.
            if (netInfo == null) {
                Log.d(TAG, "onReceive: extra netInfo is null.");
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                netInfo = connectivityManager.getActiveNetworkInfo();
            }
            if (netInfo != null
                    && (netInfo.getType() == ConnectivityManager.TYPE_WIFI || netInfo
                    .getType() == ConnectivityManager.TYPE_MOBILE)) {
                // Both the CONNECTED state and isAvailable must hold; for example, a Wi-Fi network
                // that is still CONNECTING gives false.
                boolean isAvailable = NetworkInfo.State.CONNECTED == netInfo.getState() && netInfo.isAvailable();
                Log.d(TAG, "onReceive: mIsAvailable = " + mIsAvailable + " ,isAvailable = " + isAvailable);
                if (mIsAvailable != isAvailable) {
                    mIsAvailable = isAvailable;
                    if (mIsAvailable) {
                        Log.i(TAG, getConnectionType(netInfo.getType()) + "连上");
                    } else {
                        Log.i(TAG, getConnectionType(netInfo.getType()) + "断开");
                    }
                    RxEvent rxEvent = new RxEvent(ConstantRxBus.NETWORK_STATE_CHANGED);
                    rxEvent.argBoolean = mIsAvailable;
                    RxBus.getDefault().sendRxEvent(rxEvent);

                    if (mNetworkStateListeners != null && mNetworkStateListeners.size() > 0) {
                        // Drops any pending delivery, so changes within 500 ms collapse into one
                        // callback that reads mIsAvailable when it runs: off then on 200 ms apart
                        // delivers only true.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.d(TAG, "call NetworkStateListener: size = " + mNetworkStateListeners.size());
                                for (INetworkStateChanged listener : mNetworkStateListeners) {
                                    listener.isAvailable(mIsAvailable);
                                }
                            }
                        }, 500);
                    }
                }
            }
        }

    }

    /**
     * Returns an empty string for other types, but onReceive passes only mobile or Wi-Fi.
     */
    private String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "蜂窝数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }
}
