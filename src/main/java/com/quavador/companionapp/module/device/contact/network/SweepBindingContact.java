/*
 * The presenter requests permissions in initPermission, loads data for the view's setData, and
 * reads a result from a request code and an Intent in getDeviceNetState.
 */
package com.quavador.companionapp.module.device.contact.network;

import android.content.Intent;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Binding by scanning the QR code shown on the device.
 */
public interface SweepBindingContact {
    interface SweepBindingView extends BaseView {

        void setData();
    }

    interface SweepBindingPresenter extends BasePresenter {

        void getData();

        void getDeviceNetState(int requestCode, Intent data);

        void initPermission();
    }
}
