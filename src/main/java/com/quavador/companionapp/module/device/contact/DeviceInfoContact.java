/*
 * The presenter's getTitleName and getDeviceBasicInfo pair with the view's setTitleName and
 * setDeviceBasicInfo, and unBundling and modify each receive a LibCommonDialog. setVolume takes no
 * value, while the view hands out its SeekBar through mSeekBar.
 */
package com.quavador.companionapp.module.device.contact;

import android.widget.SeekBar;

import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.device.DeviceBasicInfo;
import com.quavador.dca.bean.DeviceBean;

/**
 * Contract between the device settings screen and its presenter.
 */
public interface DeviceInfoContact {
    interface DeviceInfoView extends BaseView {
        void setTitleName(String deviceName);

        void setDeviceBasicInfo(DeviceBasicInfo basicInfo);

        SeekBar mSeekBar();
    }

    interface DeviceInfoPresenter extends BasePresenter {
        void getTitleName();

        void unBundling(LibCommonDialog libCommonDialog);

        void modify(DeviceBean deviceBean, LibCommonDialog libCommonDialog);

        void getDeviceBasicInfo();

        void setVolume();
    }
}
