/*
 * Turns the string array device_tone_list into DeviceListBean entries, one per string in array
 * order with only the device name set, and hands them all to the view in a single setData call.
 */
package com.quavador.companionapp.module.device.presenter;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.TonsSettingsContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.device.DeviceListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the tone settings screen: hands the view the tones the speaker offers.
 */
public class TonsSettingsPresenter extends BasePresenterImpl<TonsSettingsContact.TonsSettingsView>
        implements TonsSettingsContact.TonsSettingsPresenter {

    public TonsSettingsPresenter(TonsSettingsContact.TonsSettingsView view) {
        super(view);
    }

    @Override
    public void getData() {
        List<DeviceListBean> list = new ArrayList<>();
        // The strings come from the SDK's application context, not from the view, so the list is
        // built even when no view is attached.
        for (String name : AppSdk.get().getContext().getResources().getStringArray(R.array.device_tone_list)) {
            DeviceListBean bean = new DeviceListBean();
            bean.setDeviceName(name);
            list.add(bean);
        }
        // view is the inherited field and can be null; then the built list is dropped.
        if (view != null) {
            view.setData(list);
        }
    }
}
