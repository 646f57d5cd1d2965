/*
 * Declares an empty view and presenter pair, so implementers need only what BaseView and
 * BasePresenter require.
 */
package com.selbelia.companionapp.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

public interface SearchDetailChildrenContact {
    interface SearchDetailChildrenView extends BaseView {

    }

    interface SearchDetailChildrenPresenter extends BasePresenter {

    }

}
