/*
 * The presenter takes the wanted switch position through setChildAsrState, and the view learns the
 * outcome through setChildAsrOk, or through setChildAsrFail with an error text.
 */
package com.quavador.companionapp.module.device.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Contract between the child speech-recognition switch screen and its presenter.
 */
public interface ChildAsrSettingsContact {
    interface ChildAsrSettingsView extends BaseView {
        void setChildAsrFail(boolean b, String err);

        void setChildAsrOk(boolean b);
    }

    interface ChildAsrSettingsPresenter extends BasePresenter {
        void setChildAsrState(boolean isChecked);
    }
}
