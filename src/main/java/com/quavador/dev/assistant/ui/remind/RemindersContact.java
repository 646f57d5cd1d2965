/*
 * Contract for the reminders list screen: the presenter loads or deletes entries, and the view
 * receives them as ReminderDateBean lists.
 */
package com.quavador.dev.assistant.ui.remind;

import com.quavador.dev.speech.skill.alarm.ReminderDateBean;

import java.util.List;

public interface RemindersContact {

    interface RemindersView {

        void    setTitle(String strTitle);
        void    setData(List<ReminderDateBean> arrayList);
    }

    interface RemindersPresenter {

        void    getData();
        void    getNotifyData(ReminderItemAdapter mReminderItemAdapter, int position);
    }
}
