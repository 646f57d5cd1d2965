package com.quavador.companionapp.module.device.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Contract between the custom answer (H5) screen and its presenter.
 */
public interface CustomAnswerContact {
    interface CustomAnswerView extends BaseView {
        void setTitle(String title, boolean canEdit);

        void setShowTitleAdd(boolean showAdd);

        void showNoServiceLayout();

        void setData();
    }

    interface CustomAnswerPresenter extends BasePresenter {
        void getData();

        void gotoCreatePage();

        /**
         * Returns true when the page went back itself.
         */
        boolean goBack();
    }
}
