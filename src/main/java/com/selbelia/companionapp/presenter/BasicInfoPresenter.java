/*
 * Presenter for the basic information screen. Both of its methods have empty bodies, so it only
 * keeps the view passed to the base presenter.
 */
package com.selbelia.companionapp.presenter;

import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.selbelia.companionapp.contact.BasicInfoContact;

/**
 * desc   : 基础信息
 */
public class BasicInfoPresenter extends BasePresenterImpl<BasicInfoContact.BasicInfoView>
        implements BasicInfoContact.BasicInfoPresenter {
    private static final String TAG = "BasicInfoPresenter";

    public BasicInfoPresenter(BasicInfoContact.BasicInfoView view) {
        super(view);
    }

    @Override
    public void getData() {

    }

    @Override
    public void getUserInfo() {
    }
}
