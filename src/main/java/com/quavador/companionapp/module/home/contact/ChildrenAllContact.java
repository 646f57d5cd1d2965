/*
 * Declares a one-call contract: getClassify on the presenter takes no arguments, and setClassify
 * on the view receives the list of ChildBatch categories.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.entity.child.ChildBatch;
import java.util.List;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * All children's categories on one grid.
 */
public interface ChildrenAllContact {

    interface ChildrenAllView extends BaseView {
        void setClassify(List<ChildBatch> list);
    }

    interface ChildrenAllPresenter extends BasePresenter {
        void getClassify();
    }
}

