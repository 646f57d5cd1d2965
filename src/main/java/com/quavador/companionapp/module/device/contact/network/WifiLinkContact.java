/*
 * Pairs an empty view with a presenter that starts network configuration from an SSID and a
 * password.
 */
package com.quavador.companionapp.module.device.contact.network;

import android.bluetooth.BluetoothDevice;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

public interface WifiLinkContact {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {

        /**
         * 蓝牙配网
         */
        void startConfigNetwork(String SSID, String pwd,
                                BluetoothDevice device);

        /**
         * This overload takes a herderPrefix string where the other takes a BluetoothDevice.
         */
        void startConfigNetwork(String SSID, String pwd,
                                String herderPrefix);
    }
}
