/*
 * Answers getData by calling the view's setData straight away, with no request in between.
 */
package com.quavador.companionapp.module.device.presenter;

import android.app.Activity;

import com.quavador.companionapp.module.device.contact.LocationCorrectionContact;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;

/**
 * Presenter of the location correction page, which shows only its title.
 */
public class locationCorrectionPresenter extends BasePresenterImpl<LocationCorrectionContact.LocationCorrectionView>
        implements LocationCorrectionContact.LocationCorrectionPresenter {
    private Activity context;

    public locationCorrectionPresenter(LocationCorrectionContact.LocationCorrectionView view, Activity context) {
        super(view);
        this.context = context;
    }

    @Override
    public void getData() {
        // view is the inherited field and can be null; this guard keeps getData from throwing a
        // NullPointerException.
        if (view != null) {
            view.setData();
        }
    }
}
