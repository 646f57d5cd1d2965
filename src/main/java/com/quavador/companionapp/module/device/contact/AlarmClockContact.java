package com.quavador.companionapp.module.device.contact;

import com.quavador.companionapp.module.device.adapter.AlarmListItemAdapter;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.device.AlarmDateBean;

import java.util.List;

/**
 * Contract between the alarm list screen and its presenter.
 */
public interface AlarmClockContact {
    interface AlarmClockView extends BaseView {
        void setData(List<AlarmDateBean> listAlarmDate);
    }

    interface AlarmClockPresenter extends BasePresenter {
        void getData();

        /**
         * Deletes the alarm at position, then refreshes the adapter.
         */
        void getNotifyData(AlarmListItemAdapter mAlarmListItemAdapter, int position);
    }
}
