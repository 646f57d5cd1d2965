/*
 * Pairs a view with no methods beyond BaseView and a presenter with two no-argument data-loading
 * calls.
 */
package com.selbelia.companionapp.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

public interface SearchDetailContact {
    interface SearchDetailView extends BaseView {
    }

    interface SearchDetailPresenter extends BasePresenter {
        void getChildrenData();
        void getQQMusicData();
    }

}
