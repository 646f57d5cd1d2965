/*
 * Pairs a view with a presenter for finding a device over Bluetooth or Wi-Fi. The view answers
 * through isBle which mode applies and can ask for permission. Starting, stopping and Wi-Fi
 * scanning each take the screen's WaterRippleView. The presenter also exposes its
 * BluetoothAdapter, sets up the result list and registers its receiver.
 */
package com.quavador.companionapp.module.device.contact.network;

import android.bluetooth.BluetoothAdapter;
import android.support.v7.widget.RecyclerView;

import com.quavador.companionapp.module.device.widget.WaterRippleView;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

public interface SearchDeviceContact {
    interface SearchDeviceView extends BaseView {

        boolean isBle();

        void requestPermission();
    }

    interface SearchDevicePresenter extends BasePresenter {

        void startScanDevices(WaterRippleView waterRippleView);


        BluetoothAdapter getBluetoothAdapter();


        void initRecyclerView(RecyclerView recyclerView);


        void getDestruction();


        void registeredeceiver();



        void stopScan(WaterRippleView waterRippleView);

        void scanWifi(WaterRippleView waterRippleView);


        /**
         * Gives callers the access point SSID that the presenter holds.
         */
        String getTargetApSsid();
    }
}
