/*
 * Presenter for the music search detail view. getQQmusicData has an empty body, so a call returns
 * without loading anything or updating the view.
 */
package com.selbelia.companionapp.presenter;

import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.selbelia.companionapp.contact.SearchDetailMusicContact;

import java.util.List;

public class SearchDetailMusicPresenter extends BasePresenterImpl<SearchDetailMusicContact.SearchDetailMusicView> implements SearchDetailMusicContact.SearchDetailMusicPresenter {
    private List<String> mDeviceList;

    public SearchDetailMusicPresenter(SearchDetailMusicContact.SearchDetailMusicView view) {
        super(view);
    }

    @Override
    public void getQQmusicData(String name) {

    }
}
