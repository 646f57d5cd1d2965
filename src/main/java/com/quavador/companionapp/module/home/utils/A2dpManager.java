/*
 * Tracks whether an A2DP audio device is connected and pushes that into PlayerManager's A2DP flag.
 * registerA2dpReceiver first asks for an A2DP profile proxy, whose callback sets the flag if any
 * device is already connected. It then registers a receiver that updates the flag on later
 * connection changes and tells ObservableManager about disconnects. unregisterA2dpReceiver undoes
 * both. All state is static and shared, and mPendingProxyCloses lets an unregister that comes
 * before the proxy callback still get that proxy closed.
 */
package com.quavador.companionapp.module.home.utils;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.quavador.companionapp.module.home.player.ObservableManager;

import java.util.List;

/**
 * 功能：A2DP管理类
 */
public class A2dpManager {
    /**
     * Proxy kept from the last onServiceConnected; it is null until that callback runs and again
     * after unregister.
     */
    private static BluetoothProfile mBluetoothProfile;
    private static BluetoothAdapter mBluetoothAdapter;
    private static boolean isRegistered;
    /**
     * Number of proxies that were requested but not yet delivered when unregister ran; each later
     * delivery uses up one and is closed instead of kept.
     */
    private static int mPendingProxyCloses;

    /**
     * A2DP 连接状态变化的Receiver
     */
    private static BroadcastReceiver a2dpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                    // A missing extra is read as disconnected; the intermediate connecting and
                    // disconnecting states match neither branch and leave the flag as it is.
                    int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
                    if (state == BluetoothProfile.STATE_DISCONNECTED) {
                        Log.e("A2dpManager", "已断开连接");
                        ObservableManager.getInstance().notifyA2dpDisconnect();
                        PlayerManager.setA2dpConnect(false);

                    } else if (state == BluetoothProfile.STATE_CONNECTED) {
                        PlayerManager.setA2dpConnect(true);
                        Log.e("A2dpManager", "已连接");
                    }
                    break;
            }
        }
    };

    /**
     * 初始化蓝牙适配器
     * @param context
     */
    public static void getA2dpState(Context context) {
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        //初始化蓝牙适配器
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Captured locally so the callback still closes the proxy on this adapter after unregister
        // has nulled the field.
        final BluetoothAdapter adapter = mBluetoothAdapter;
        //判断当前的蓝牙是否处于连接状态   获取A2dp连接状态    BluetoothProfile.A2DP
        mBluetoothAdapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                // Example: register, then unregister before the callback; the counter goes from 0
                // to 1, and the next proxy to arrive, whichever request it came from, is closed
                // and the counter returns to 0.
                if (mPendingProxyCloses > 0) {
                    mPendingProxyCloses--;
                    adapter.closeProfileProxy(profile, proxy);
                    return;
                }
                mBluetoothProfile = proxy;
                List<BluetoothDevice> mDevices = proxy.getConnectedDevices();
                // Any connected device sets the flag, once per device; an empty list leaves the
                // flag unchanged rather than clearing it.
                if (mDevices != null && mDevices.size() > 0) {
                    for (BluetoothDevice device : mDevices) {
                        Log.i("A2dpManager", "蓝牙连接");
                        PlayerManager.setA2dpConnect(true);
                    }
                }
            }
            @Override
            public void onServiceDisconnected(int profile) {
            }

        }, BluetoothProfile.A2DP);
    }


    /**
     * 注册Receiver监听  A2DP的状态动作
     * @param context
     */
    public static void registerA2dpReceiver(Context context) {
        if (!isRegistered) {
            // Reads the current state through the proxy, since the receiver only reports later
            // changes.
            getA2dpState(context);
            IntentFilter intentFilter = new IntentFilter();
            // Same action string as BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED, which the
            // receiver matches.
            intentFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
            context.registerReceiver(a2dpReceiver, intentFilter);
            isRegistered = true;
        }
    }

    public static void unregisterA2dpReceiver(Context context) {
        if (isRegistered) {
            context.unregisterReceiver(a2dpReceiver);
            // The proxy is null until onServiceConnected has run, so it is closed now when it
            // exists, otherwise as soon as it arrives.
            if (mBluetoothAdapter != null && mBluetoothProfile != null) {
                mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothProfile);
            } else if (mBluetoothAdapter != null) {
                mPendingProxyCloses++;
            }
            mBluetoothAdapter = null;
            mBluetoothProfile = null;
            isRegistered = false;
        }
    }


}
