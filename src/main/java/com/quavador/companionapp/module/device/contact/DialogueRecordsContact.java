package com.quavador.companionapp.module.device.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Contract between the dialogue records (H5) screen and its presenter.
 */
public interface DialogueRecordsContact {
    interface DialogueRecordsView extends BaseView {
        void setTitle(String title);

        void setData();

        void showNoServiceLayout();
    }

    interface DialogueRecordsPresenter extends BasePresenter {
        void getData();
    }
}
