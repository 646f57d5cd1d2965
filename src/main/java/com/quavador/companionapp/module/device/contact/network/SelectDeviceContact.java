/*
 * The presenter's getData feeds the view a list of SelectDeviceResult groups, each a titled list
 * of device types with a slot for the adapter that shows it.
 */
package com.quavador.companionapp.module.device.contact.network;

import com.quavador.companionapp.module.device.entity.SelectDeviceResult;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

import java.util.List;

/**
 * Product-type selection contract (first version, grouped results).
 */
public interface SelectDeviceContact {
    interface SelectDeviceView extends BaseView {

        void setData(List<SelectDeviceResult> results);
    }

    interface SelectDevicePresenter extends BasePresenter {

        void getData();
    }
}
