/*
 * Pairs a view with a presenter for adding a reminder. The view exposes its event text field,
 * repeat item and container layout through getters, and it receives the repeat choices as CardBean
 * items through setData. The presenter sets up an option picker for a given SimpleItemView and a
 * time picker, shows or hides the time picker alongside a RecyclerView, and saves. It also hands
 * out the repeat and time option lists it holds.
 */
package com.quavador.companionapp.module.device.contact;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.module.device.entity.CardBean;
import com.quavador.companionapp.module.device.widget.SimpleItemView;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

import java.util.ArrayList;

public interface RemindersAddContact {
    interface RemindersAddView extends BaseView {
        void setData(ArrayList<CardBean> repeatArrayList);

        EmojiEditText getEditEvent();

        SimpleItemView getSimpleRepeat();

        FrameLayout getAddRemindersFrameLayout();

    }

    interface RemindersAddPresenter extends BasePresenter {
        void getData();

        void save();

        void initCustomOptionPicker(SimpleItemView simpleItemView, ArrayList<CardBean> cardBeans);

        void timePickerViewVisibility(int visibility, RecyclerView recyclerView);

        void initTimePicker();

        ArrayList<CardBean> getRepeatArrayList();

        ArrayList<CardBean> getTimeArrayList();
    }
}
