/*
 * Declares the classic music list contract: getTitleName and getData on the presenter,
 * setTitleName and setData on the view. getData takes a single String, and the view gets a list of
 * ClassifyCategory, the type held inside Classify.DataBean.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.module.home.entity.ClassifyCategory;
import java.util.List;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * QQ-Music classic lists of one classify.
 */
public interface ClassicMusicListContact {

    interface ClassicMusicListView extends BaseView {
        void setTitleName(String mTitle);
        void setData(List<ClassifyCategory> list);
    }

    interface ClassicMusicListPresenter extends BasePresenter {
        void getTitleName();
        void getData(String result);
    }
}

