/*
 * Declares a paged load: getData takes a type id, a component id and the current page, and setData
 * receives one TVMoreBatchBean for each call.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.entity.tvui.TVMoreBatchBean;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * More TV batches of one type, page by page.
 */
public interface TVMoreBatchContact {

    interface View extends BaseView {
        void setData(TVMoreBatchBean mTVMoreBatchBean);
    }

    interface Presenter extends BasePresenter {
        void getData(String typeId, String componentId, int currentPage);
    }
}

