package com.quavador.companionapp.module.device.presenter;

import android.app.Activity;

import com.quavador.companionapp.module.device.contact.QuickSampleContact;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;

/**
 * Presenter of the shortcut samples screen. The samples are the screen's own texts, so there is
 * nothing to load.
 */
public class QuickSamplePresenter extends BasePresenterImpl<QuickSampleContact.QuickSampleView>
        implements QuickSampleContact.QuickSamplePresenter {
    private Activity context;

    public QuickSamplePresenter(QuickSampleContact.QuickSampleView view, Activity context) {
        super(view);
        this.context = context;
    }
}
