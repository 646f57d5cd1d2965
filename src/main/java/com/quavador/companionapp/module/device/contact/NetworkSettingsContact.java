/*
 * The presenter reads or sets the network-error reminder switch and can reset Wi-Fi. The view
 * learns the reminder result through setNetErrReminderOk, or through setNetErrReminderFail with
 * the checked state and an error text.
 */
package com.quavador.companionapp.module.device.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Contract between the network settings screen and its presenter.
 */
public interface NetworkSettingsContact {
    interface NetworkSettingsView extends BaseView {
        void setNetErrReminderFail(boolean isChecked, String error);

        void setNetErrReminderOk(boolean isChecked);
    }

    interface NetworkSettingsPresenter extends BasePresenter {
        void setNetErrReminderState(boolean isChecked);

        void wifiReset();

        void getNetErrReminderState();
    }
}
