/*
 * Pairs a view with a presenter for a screen that creates or edits a quick instruction. The view
 * exposes two RecyclerViews, two LinearLayouts and a TextView through getters, so the presenter
 * can drive them.
 */
package com.quavador.companionapp.module.device.contact;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.device.QuickListResult;

public interface QuickCreateContact {
    interface QuickCreateView extends BaseView {
        void setData();

        RecyclerView getRecyclerView();
        LinearLayout getLlAddClaim();
        LinearLayout getLlAddOperation();

        RecyclerView getRecyclerViewAddClaim();

        TextView getTvAddClaim();
    }

    interface QuickCreatePresenter extends BasePresenter {
        void initCustomDialog(String actionType);
        void initView();
        void update();
        void submit();
        /**
         * An existing QuickListResult can be handed in here, separate from the plain update and
         * submit calls, which take no arguments.
         */
        void updateInstruction(QuickListResult instruction);
    }
}
