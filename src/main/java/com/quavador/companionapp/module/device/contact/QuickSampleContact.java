package com.quavador.companionapp.module.device.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Contract between the shortcut samples screen and its presenter.
 */
public interface QuickSampleContact {
    interface QuickSampleView extends BaseView {
        void setData();
    }

    interface QuickSamplePresenter extends BasePresenter {
    }
}
