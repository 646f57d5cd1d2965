/*
 * Pairs a view with a no-argument setData and a presenter declaring getData and getUserInfo, both
 * also without arguments.
 */
package com.selbelia.companionapp.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

public interface BasicInfoContact {
    interface BasicInfoView extends BaseView {
        void setData( );
    }

    interface BasicInfoPresenter extends BasePresenter {
        void getData();
        void getUserInfo();
    }
}
