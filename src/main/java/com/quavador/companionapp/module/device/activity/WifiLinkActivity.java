/*
 * Starts network configuration for the currently selected device. After super.onCreate, it reads
 * the bind type from the selected device's product config in GlobalInfo. It then calls the
 * presenter with the injected ssid and password plus a third argument that depends on that type.
 * The BLE path passes GlobalInfo's network config info, and the Wi-Fi AP path passes targetApSsid.
 */
package com.quavador.companionapp.module.device.activity;

import android.os.Bundle;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.network.WifiLinkContact;
import com.quavador.companionapp.module.device.presenter.network.WifiLinkPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.device.ProductConfig;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/device/activity/network/WifiLinkActivity")
public class WifiLinkActivity extends BaseActivity<WifiLinkContact.Presenter> implements WifiLinkContact.View {
    /**
     * These fields are package-visible so that the matching ARouter injector can assign them from
     * intent extras.
     */
    @Autowired(name = "ssid")
    String ssid;
    @Autowired(name = "password")
    String password;
    @Autowired(name = "targetApSsid")
    String targetApSsid;
    /**
     * Defaults to true, so the BLE path is used unless the scope explicitly marks the device as
     * Wi-Fi AP bound.
     */
    private boolean isBle = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 判断设备的绑定类型（ap绑定，蓝牙绑定）-- 获取标识
        judgeBindType();
        // 根据标识，选择蓝牙或目标AP进行配网
        if (isBle) {
            mPresenter.startConfigNetwork(ssid, password, GlobalInfo.getNetworkConfigInfo());
        } else {
            mPresenter.startConfigNetwork(ssid, password, targetApSsid);
        }
    }

    private void judgeBindType() {
        // 获取设备绑定类型
        StandardDeviceTypeBean selectDevic = GlobalInfo.getSelectDevic();
        // Without a product config or scope, isBle stays at its default of true.
        if (selectDevic.getProductConfig() != null && selectDevic.getProductConfig().getScope() != null) {
            ProductConfig.ScopeBean scope = selectDevic.getProductConfig().getScope();
            // BLE is checked first. Example: with bind_ble true and bind_wifiap true, isBle is
            // true. With bind_ble false and bind_wifiap true, it is false. With both false, it
            // keeps its earlier value.
            if (scope.isBind_ble()) {
                isBle = true;
            } else if (scope.isBind_wifiap()) {
                isBle = false;
            }
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_wifi_link;
    }


    @Override
    public WifiLinkPresenter initPresenter() {
        return new WifiLinkPresenter(this, this);
    }


}
