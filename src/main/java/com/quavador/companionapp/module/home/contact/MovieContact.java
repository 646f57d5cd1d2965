/*
 * Declares the movie tab contract. getData loads with no arguments, setData receives the
 * TVBatchBean batches as an ArrayList, and button() gives the presenter a Button owned by the
 * view.
 */
package com.quavador.companionapp.module.home.contact;

import android.widget.Button;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchBean;
import java.util.ArrayList;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Movie tab: TV batches of type movie.
 */
public interface MovieContact {

    interface View extends BaseView {
        void setData(ArrayList<TVBatchBean> tvBatchBeans);
        Button button();
    }

    interface Presenter extends BasePresenter {
        void getData();
    }
}

