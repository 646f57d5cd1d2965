/*
 * Pairs a view that takes a list of MusicBean and exposes its SmartRefreshLayout with a presenter
 * offering getData for the first load and loadMore, which takes an int page number.
 */
package com.selbelia.companionapp.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public interface CollectChildrenContact {
    interface CollectChildrenView extends BaseView {
        void setData(List<MusicBean> list);

        SmartRefreshLayout getRefreshLayout();
    }

    interface CollectChildrenPresenter extends  BasePresenter{
        void getData();
        void loadMore(int page);
    }
}
