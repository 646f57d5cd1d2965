/*
 * Has the same methods as RadioListContact and SortListContact: getData with a classify id and a
 * page, setData with a MediaItem list, and a separate title request. The types stay distinct, so
 * each screen binds its own pair.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.dev.qplay2.MediaItem;

import java.util.List;

/**
 * QQ-Music recommended song lists of one classify, page by page.
 */
public interface RecommendedListContact {

    interface RecommendedListView extends BaseView {
        void setTitleName(String title);

        void setData(List<MediaItem> list);
    }

    interface RecommendedListPresenter extends BasePresenter {
        void getTitleName();

        void getData(String classifyId, int page);
    }
}
