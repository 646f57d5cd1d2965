/*
 * The presenter takes the Wi-Fi SSID and password in setPlayer and has onStop and onDestroy hooks.
 * The view shows a status string and exposes its animation ImageView.
 */
package com.quavador.companionapp.module.device.contact.network;

import android.widget.ImageView;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Sound-wave network configuration contract.
 */
public interface SoundWavesNetContact {
    interface SoundWavesNetView extends BaseView {

        void setData(String data);

        ImageView getIvAnim();
    }

    interface SoundWavesNetPresenter extends BasePresenter {

        void setPlayer(String ssid, String pwd);

        void onStop();

        void onDestroy();
    }
}
