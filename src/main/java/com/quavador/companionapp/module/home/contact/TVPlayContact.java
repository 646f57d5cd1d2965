/*
 * Declares the TV tab contract: getData takes no arguments, and the view's setData receives the
 * TVBatchBean batches as an ArrayList.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.entity.tvui.TVBatchBean;
import java.util.ArrayList;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * TV tab: the TV batches.
 */
public interface TVPlayContact {

    interface View extends BaseView {
        void setData(ArrayList<TVBatchBean> tvBatchBeans);
    }

    interface Presenter extends BasePresenter {
        void getData();
    }
}

