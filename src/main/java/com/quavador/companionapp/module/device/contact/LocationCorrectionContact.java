/*
 * The presenter's getData pairs with the view's setData; the view also offers setTitle, and
 * setData carries no data.
 */
package com.quavador.companionapp.module.device.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Contract between the location correction screen and its presenter.
 */
public interface LocationCorrectionContact {
    interface LocationCorrectionView extends BaseView {
        void setTitle(String title);

        void setData();
    }

    interface LocationCorrectionPresenter extends BasePresenter {
        void getData();
    }
}
