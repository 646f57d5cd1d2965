/*
 * Splits the device tab into a view that shows a list of DeviceBean entries, a DeviceBasicInfo and
 * an UnreadCount, and a presenter with two separate requests, getData and getDeviceBasicInfo, that
 * feed those displays.
 */
package com.quavador.companionapp.module.device.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.device.DeviceBasicInfo;
import com.quavador.companionapp.sdk.entity.device.UnreadCount;
import com.quavador.dca.bean.DeviceBean;

import java.util.List;

/**
 * Contract between the device tab and its presenter.
 */
public interface DeviceContact {
    interface DeviceView extends BaseView {
        void setData(List<DeviceBean> list);

        void setDeviceBasicInfo(DeviceBasicInfo deviceBasicInfo);

        void showUnreadCount(UnreadCount unreadCount);
    }

    interface DevicePresenter extends BasePresenter {
        void getData();

        void getDeviceBasicInfo();
    }
}
