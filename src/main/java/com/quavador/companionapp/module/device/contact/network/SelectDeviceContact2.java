package com.quavador.companionapp.module.device.contact.network;

import android.content.Intent;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.device.DeviceTypeBean;

import java.util.List;

/**
 * Product-type selection contract: plain type list, or a QR code scanned from the device.
 */
public interface SelectDeviceContact2 {
    interface SelectDeviceView extends BaseView {

        void setData(List<DeviceTypeBean> results);
    }

    interface SelectDevicePresenter extends BasePresenter {

        void getData();

        /**
         * Reads the result of ScanActivity (extras result_type / result_string); data may be null.
         */
        void analyseScanResult(Intent data);
    }
}
