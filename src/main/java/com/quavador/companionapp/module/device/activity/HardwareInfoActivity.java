/*
 * Shows the current device's hardware id and firmware version. On creation it asks MqttManager for
 * an access token for the current device, when one is set. It then asks the presenter for data
 * whether or not a device is set. setData fills the two text views.
 */
package com.quavador.companionapp.module.device.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.contact.HardwareInfoContact;
import com.quavador.companionapp.module.device.presenter.HardwareInfoPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.dca.bean.DeviceBean;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 硬件信息
 */
@Route(path = "/device/activity/HardwareInfoActivity")
public class HardwareInfoActivity extends BaseActivity<HardwareInfoContact.Presenter> implements HardwareInfoContact.View {


    @BindView(R2.id.siv_hardware_id)
    TextView sivHardwareId;
    @BindView(R2.id.siv_hardware_version)
    TextView sivHardwareVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null device bean skips the token request, but getData below still runs either way.
        DeviceBean deviceBean = GlobalInfo.getCurrentDeviceBean();
        if (deviceBean != null) {
            // The token request is keyed by the device's product id and device name.
            MqttManager.getInstance().requestCurrentDeviceAccessToken(deviceBean.getProductId(), deviceBean.getDeviceName());
        }
        mPresenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_hardware_info;
    }

    @Override
    public HardwareInfoContact.Presenter initPresenter() {
        return new HardwareInfoPresenter(this, this);
    }

    @Override
    public void setData(String btName, String btMac) {
        // The id field shows btMac. The version comes from GlobalInfo.getFwVersion at the time of
        // the call, not from the arguments.
        sivHardwareId.setText(btMac);
        sivHardwareVersion.setText(GlobalInfo.getFwVersion());
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }
}
