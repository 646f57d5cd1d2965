/*
 * Pairs a presenter with launch, cancelTimer and presenterJumpActivity calls and a view that jumps
 * activity, shows offline tips or an Advertisement, and returns a boolean offline-tips flag.
 */
package com.selbelia.companionapp.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.others.Advertisement;

public interface LaunchContact {
    interface presenter extends BasePresenter {
        void launch();

        void cancelTimer();

        void presenterJumpActivity();

    }

    interface view extends BaseView {
        void jumpActivity();

        void showOfflineTips();

        void showAd(Advertisement advertisement);

        boolean getFlagShowOfflineTips();


    }
}
