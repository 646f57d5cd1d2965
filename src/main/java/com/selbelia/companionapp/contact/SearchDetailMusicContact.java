/*
 * Pairs a view that takes a list of strings and a title with a presenter whose getQQmusicData
 * takes a single string argument.
 */
package com.selbelia.companionapp.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

import java.util.List;

public interface SearchDetailMusicContact {
    interface SearchDetailMusicView extends BaseView{
        void setData(List<String> list);
        void setTitleName(String title);
    }
    interface SearchDetailMusicPresenter extends BasePresenter{
        void getQQmusicData(String s);
    }
}
