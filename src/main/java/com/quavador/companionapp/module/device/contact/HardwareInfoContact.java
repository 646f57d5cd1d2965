package com.quavador.companionapp.module.device.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Contract between the hardware info screen and its presenter.
 */
public interface HardwareInfoContact {
    interface View extends BaseView {
        void setData(String btName, String btMac);
    }

    interface Presenter extends BasePresenter {
        void getData();
    }
}
