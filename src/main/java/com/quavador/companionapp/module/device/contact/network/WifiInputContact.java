/*
 * The view hands out its connect ImageView, its Wi-Fi name TextView and its password EditText, and
 * fills both fields through setWifiNameAndPsk. The presenter starts a network scan and returns the
 * list as FakeScanResult entries through getWifiList.
 */
package com.quavador.companionapp.module.device.contact.network;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.device.entity.FakeScanResult;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

import java.util.List;

/**
 * Wi-Fi name and password input contract.
 */
public interface WifiInputContact {
    interface WifiInputView extends BaseView {

        ImageView getConnectView();

        TextView getWifiName();

        EditText getWifiPsk();

        void setData();

        void setWifiNameAndPsk(String wifiName, String wifiPwd);
    }

    interface WifiInputPresenter extends BasePresenter {

        void getData();

        void startScanNetwork();

        List<FakeScanResult> getWifiList();
    }
}
