/*
 * Has the same shape as ChildrenAllContact, but the two are distinct types, so a view or presenter
 * must implement the one its screen binds to.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.entity.child.ChildBatch;
import java.util.List;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Children's content tab: the categories and their albums.
 */
public interface ChildrenContact {

    interface ChildrenView extends BaseView {
        void setClassify(List<ChildBatch> list);
    }

    interface ChildrenPresenter extends BasePresenter {
        void getClassify();
    }
}

