/*
 * Declares the two sides of the add-alarm screen. The view shows its data and exposes its repeat
 * row, and the presenter loads data, takes the picked hour and minute, and submits them with a
 * note text.
 */
package com.quavador.companionapp.module.device.contact;

import com.quavador.companionapp.module.device.widget.SimpleItemView;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Contract between the add-alarm screen and its presenter.
 */
public interface AddAlarmClockContact {
    interface AddAlarmClockView extends BaseView {
        void setData();

        SimpleItemView getClockRepeat();
    }

    interface AddAlarmClockPresenter extends BasePresenter {
        void getData();

        void setTime(int selectHourOfDay, int selectMinute);

        void submit(String strNote);
    }
}
