/*
 * Declares the two sides of the alarm repeat screen. The view receives the list of SettingsBean
 * items to show and exposes its adapter. The presenter loads that list, sets the check of one item
 * from an adapter, a position and the bean, and offers getRepeat(), getRepeatStr(), which returns
 * a String, and intiRepeat(), which takes the adapter.
 */
package com.quavador.companionapp.module.device.contact;

import com.quavador.companionapp.module.device.adapter.AlarmRepeatItemAdapter;
import com.quavador.companionapp.module.device.entity.SettingsBean;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

import java.util.List;

/**
 * Contract between the alarm repeat screen and its presenter.
 */
public interface AlarmRepeatContact {
    interface AlarmRepeatView extends BaseView {
        void setData(List<SettingsBean> listData);

        AlarmRepeatItemAdapter getAlarmRepeatItemAdapter();
    }

    interface AlarmRepeatPresenter extends BasePresenter {
        void getData();

        void setRepeatCheck(AlarmRepeatItemAdapter mAdapter, int position, SettingsBean settingsBean);

        void getRepeat();

        String getRepeatStr();

        void intiRepeat(AlarmRepeatItemAdapter mAdapter);
    }
}
