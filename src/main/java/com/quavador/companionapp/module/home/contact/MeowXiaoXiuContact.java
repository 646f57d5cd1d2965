/*
 * Declares a single load: the presenter's getData takes no arguments, and the view's setData
 * receives the list of MeowBean entries.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.entity.tvui.MeowBean;
import java.util.List;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Show list of the meow tab.
 */
public interface MeowXiaoXiuContact {

    interface View extends BaseView {
        void setData(List<MeowBean> mMeowBeans);
    }

    interface Presenter extends BasePresenter {
        void getData();
    }
}

