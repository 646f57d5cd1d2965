/*
 * The presenter's getData builds the tone list, and the view receives it through setData as
 * DeviceListBean entries, each carrying only a tone name in TonsSettingsPresenter.
 */
package com.quavador.companionapp.module.device.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.device.DeviceListBean;

import java.util.List;

/**
 * Contract between the tone settings screen and its presenter.
 */
public interface TonsSettingsContact {
    interface TonsSettingsView extends BaseView {
        void setData(List<DeviceListBean> list);
    }

    interface TonsSettingsPresenter extends BasePresenter {
        void getData();
    }
}
