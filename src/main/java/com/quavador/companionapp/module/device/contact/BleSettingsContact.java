/*
 * Pairs the speaker Bluetooth settings view with its presenter: the presenter takes the switch
 * position through setBluetoothState, and the view shows a title, opens the system Bluetooth
 * settings and redraws a connected flag.
 */
package com.quavador.companionapp.module.device.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Contract between the speaker Bluetooth settings screen and its presenter.
 */
public interface BleSettingsContact {
    interface BleSettingsView extends BaseView {
        void setTitleName(String titleName);

        void jumpToSysBtSetting();

        void refreshVehicleBtState(boolean isConnected);
    }

    interface BleSettingsPresenter extends BasePresenter {
        void setBluetoothState(boolean isChecked);
    }
}
