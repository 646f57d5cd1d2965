/*
 * Connects a SearchDetailChildrenView to BasePresenterImpl and adds no behaviour of its own;
 * everything it offers comes from the base class.
 */
package com.selbelia.companionapp.presenter;

import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.selbelia.companionapp.contact.SearchDetailChildrenContact;

public class SearchDetailChildrenPresenter extends BasePresenterImpl<SearchDetailChildrenContact.SearchDetailChildrenView> implements SearchDetailChildrenContact.SearchDetailChildrenPresenter {

    public SearchDetailChildrenPresenter(SearchDetailChildrenContact.SearchDetailChildrenView view) {
        super(view);
    }

}
