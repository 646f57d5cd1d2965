/*
 * Pairs a view that receives a list of strings through setData with a presenter that loads data
 * and saves a single message string.
 */
package com.selbelia.companionapp.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

import java.util.List;

public interface SearchContact {
    interface SearchView extends BaseView {
        void setData(List<String> list);
    }
    interface SearchPresenter extends  BasePresenter{

        void getData();

        void saveData(String message);
    }

}
