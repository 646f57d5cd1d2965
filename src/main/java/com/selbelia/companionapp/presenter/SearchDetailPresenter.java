/*
 * Presenter for the search detail screen. The constructor keeps the Intent it is given, and both
 * getQQMusicData and getChildrenData have empty bodies, so they return without requesting data or
 * touching the view.
 */
package com.selbelia.companionapp.presenter;

import android.content.Intent;

import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.selbelia.companionapp.contact.SearchDetailContact;

import java.util.List;

public class SearchDetailPresenter extends BasePresenterImpl<SearchDetailContact.SearchDetailView> implements SearchDetailContact.SearchDetailPresenter {
    private List<String> mDeviceList;
    private Intent getIntent;

    public SearchDetailPresenter(SearchDetailContact.SearchDetailView view, Intent getIntent) {
        super(view);
        this.getIntent = getIntent;

    }

    @Override
    public void getQQMusicData() {
    }

    @Override
    public void getChildrenData() {

    }
}
