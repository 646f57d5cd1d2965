/*
 * Contract for the home screen: the presenter fetches carousel headers, handed back through
 * setHeaderData, and queries the flow card state.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.home.Carousel;

import java.util.List;

public interface HomeContact {

    interface HomeView extends BaseView{
        void setHeaderData(List<Carousel> headerData);
    }

    interface HomePresenter extends BasePresenter {
        void getHeaderData();

        void queryFlowCardState();
    }
}
