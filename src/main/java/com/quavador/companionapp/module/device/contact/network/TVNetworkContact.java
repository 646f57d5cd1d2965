/*
 * The presenter's getData feeds the view a list of UdpBean devices; showDialog opens a dialog and
 * getOAuth works on one chosen UdpBean.
 */
package com.quavador.companionapp.module.device.contact.network;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.tvui.UdpBean;

import java.util.List;

/**
 * Binding a TV / large-screen device found on the LAN.
 */
public interface TVNetworkContact {
    interface View extends BaseView {

        void setData(List<UdpBean> list);
    }

    interface Presenter extends BasePresenter {

        void getData();

        void showDialog();

        void getOAuth(UdpBean device);
    }
}
