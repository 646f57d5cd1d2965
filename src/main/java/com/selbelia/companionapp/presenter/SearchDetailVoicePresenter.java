/*
 * Fills the voice search detail view with fixed content. getTitleName sets the same constant title
 * whatever typeContent is, and getData ignores type and hands the view a list of 15 identical
 * image addresses.
 */
package com.selbelia.companionapp.presenter;

import android.content.Intent;

import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.selbelia.companionapp.contact.SearchDetailVoiceContact;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailVoicePresenter extends BasePresenterImpl<SearchDetailVoiceContact.SearchDetailVoiceView> implements SearchDetailVoiceContact.SearchDetailVoicePresenter {
    private List<String> mDeviceList;
    private Intent getIntent;

    public SearchDetailVoicePresenter(SearchDetailVoiceContact.SearchDetailVoiceView view) {
        super(view);
    }

    @Override
    public void getTitleName(int typeContent) {
        String title = "Gg";
        view.setTitleName(title);
    }

    @Override
    public void getData(int type) {
        // A fresh list replaces any earlier one on each call, so every call passes exactly 15
        // items, never an accumulated list.
        mDeviceList = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            mDeviceList.add("http://files.example/group1/M00/03/CD/CiAB81vk_fiAC4nbAAMov8Uqwlw571.png");
        }
        view.setData(mDeviceList);
    }
}
