/*
 * Contract between the add-reminder screen and its presenter. The view exposes the widgets the
 * presenter works on and receives option lists through setData. The presenter supplies the time
 * and repeat lists, opens pickers, reacts to grid selection and saves.
 */
package com.quavador.dev.assistant.ui.remind;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quavador.dev.assistant.ui.alarm.SimpleItemView;
import com.quavador.dev.assistant.ui.widget.EmojiEditText;

import java.util.ArrayList;

/**
 * 提醒
 **/
public interface RemindersAddContact {
  interface RemindersAddView {
    void setData(ArrayList<CardBean> arrayList);

    FrameLayout getAddRemindersFrameLayout();

    EmojiEditText getEditEvent();

    SimpleItemView getSimpleRepeat();
  }

  interface RemindersAddPresenter {
    void initTimePicker();

    void initCustomOptionPicker(SimpleItemView simpleItemView, ArrayList<CardBean> arrayList);

    void getData();

    void timePickerViewVisibility(int position, RecyclerView recyclerView);

    ArrayList<CardBean> getRepeatArrayList();

    ArrayList<CardBean> getTimeArrayList();

    void save();
  }

}
