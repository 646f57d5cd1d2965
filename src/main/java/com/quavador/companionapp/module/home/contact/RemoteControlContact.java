/*
 * Declares the remote control contract. The presenter has one no-argument method per key, a
 * getData call, and a press and release pair for push-to-talk that each take the WaterRippleView
 * to animate. The only thing the view exposes is the talk TextView, through tvDownTalk.
 */
package com.quavador.companionapp.module.home.contact;

import android.widget.TextView;

import com.quavador.companionapp.module.commonui.WaterRippleView;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * TV remote control: keys sent to the paired TV over the LAN socket, and push-to-talk.
 */
public interface RemoteControlContact {

    interface View extends BaseView {
        TextView tvDownTalk();
    }

    interface Presenter extends BasePresenter {
        void getData();

        void getPower();

        void getReduce();

        void getEnlarge();

        void getHome();

        void getMore();

        void getBack();

        void getDown();

        void getLeft();

        void getUp();

        void getRight();

        void getOK();

        void downAction(WaterRippleView waterRippleView);

        void releaseAction(WaterRippleView waterRippleView);
    }
}
