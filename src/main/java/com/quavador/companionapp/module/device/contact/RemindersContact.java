package com.quavador.companionapp.module.device.contact;

import com.quavador.companionapp.module.device.adapter.ReminderItemAdapter;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.device.ScheduleDateBean;

import java.util.List;

/**
 * Contract between the reminders list screen and its presenter.
 */
public interface RemindersContact {

    interface RemindersView extends BaseView {

        void    setTitle(String strTitle);
        void    setData(List<ScheduleDateBean> listScheduleDate);
    }

    interface RemindersPresenter extends BasePresenter {

        void    getData();
        /**
         * Deletes the reminder at position, then refreshes the adapter and the view.
         */
        void    getNotifyData(ReminderItemAdapter mReminderItemAdapter, int position);
    }
}
