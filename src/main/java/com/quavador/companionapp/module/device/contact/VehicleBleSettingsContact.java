/*
 * Pairs a view with a presenter for Bluetooth scanning on a vehicle settings screen. The presenter
 * starts and stops scans, exposes its BluetoothAdapter, sets up the device list and registers its
 * receiver. The view shows progress with a rotating animation, shows a searching or not-found
 * state and asks for permission.
 */
package com.quavador.companionapp.module.device.contact;

import android.bluetooth.BluetoothAdapter;
import android.support.v7.widget.RecyclerView;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

public interface VehicleBleSettingsContact {
    interface VehicleBleSettingsView extends BaseView {

        void startRotateAnimation();


        void stopRotateAnimation();


        void setTitleName(String title);

        void showSearchVehicleBt();


        void showNotFindVehicleBt();

        void requestPermission();
    }

    interface VehicleBleSettingsPresenter extends BasePresenter {
        /**
         * isFirstScan lets the caller tell the initial scan apart from a repeated one.
         */
        void startScanDevices(boolean isFirstScan);

        BluetoothAdapter getBluetoothAdapter();

        void initRecyclerView(RecyclerView recyclerView);


        void getDestruction();


        void registeredeceiver();


        void stopScan();
    }
}
