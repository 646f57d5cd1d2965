/*
 * Pairs a view that takes a list of strings plus date, sex and relation strings and exposes its
 * sex TextView with a presenter of five no-argument calls for pickers, a sex dialog, loading and
 * posting.
 */
package com.selbelia.companionapp.contact;

import android.widget.TextView;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

import java.util.List;

public interface BabyInformationContact {
    interface BabyInformationView extends BaseView {
        void  setData(List<String> list);
        void setBron(String date);
        void setSex(String  sex);
        void setRelation(String relation);
        TextView getTvSex();
    }
    interface  BabyInformationPresenter extends BasePresenter{
        void initTimePickerView();
        void initCustomOptionPicker();
        void initSexDialog();
        void getData();
        void postAddBabyInfo();

    }
}
