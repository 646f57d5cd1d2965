/*
 * Pairs a view with a presenter for a quick-add operation screen. The view hands its list and
 * emoji text field to the presenter through getters. The presenter declares load and save entry
 * points.
 */
package com.quavador.companionapp.module.device.contact;

import android.support.v7.widget.RecyclerView;

import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

public interface QuickAddOperateContact {
    interface QuickAddOperateView extends BaseView {
        void setData();

        RecyclerView getRlQuickAdd();

        EmojiEditText getEetQuickAdd();


    }

    interface QuickAddOperatePresenter extends BasePresenter {
        void getData();

        void quickAddOperateSave();
    }

}
