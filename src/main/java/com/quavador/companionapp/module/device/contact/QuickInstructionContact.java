/*
 * Pairs a view with a presenter for a list of quick instructions. The view receives
 * QuickListResult items through setData. The presenter declares a fetch and a delete by item id,
 * each delete method also taking the RecyclerView that shows the list.
 */
package com.quavador.companionapp.module.device.contact;

import android.support.v7.widget.RecyclerView;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.device.QuickListResult;

import java.util.List;

public interface QuickInstructionContact {
    interface QuickInstructionView extends BaseView {
        void setData(List<QuickListResult> quickListResults);
    }

    interface QuickInstructionPresenter extends BasePresenter {
        void getData();

        void getDelete(String id, RecyclerView recyclerView);

        void showDeleteDialog(String id, RecyclerView recyclerView);
    }
}
