/*
 * Declares the audio-book tab contract: getClassify takes no arguments, and setClassify receives
 * ChildBatch categories, the same type the children's contracts use.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.entity.child.ChildBatch;
import java.util.List;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Audio-book tab: the phonic categories.
 */
public interface PhonicContact {

    interface PhonicView extends BaseView {
        void setClassify(List<ChildBatch> datas);
    }

    interface PhonicPresenter extends BasePresenter {
        void getClassify();
    }
}

