/*
 * Shows the step that prepares the device for network setup. On the next button it picks the
 * following screen from the device chosen earlier and the saved Wi-Fi name, then finishes itself.
 * The layout id is supplied through getContentLayoutResId(), and initPresenter() returns null, so
 * this screen has no presenter.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.os.Bundle;
import android.text.TextUtils;

import android.view.View;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.entity.device.ProductConfig;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 配网准备：提示用户让设备进入配网模式。
 * 蓝牙配网且 Wi-Fi 名称、密码已在 GlobalInfo 中时，下一步搜索设备；否则先输入 Wi-Fi。
 */
@Route(path = "/device/activity/network/PrepareConfigurationActivity")
public class PrepareConfigurationActivity extends BaseActivity {
    private static final String TAG = "PrepareConfigurationAct";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_prepare_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_prepare_configuration;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    public void onNextClicked() {
        StandardDeviceTypeBean selectDevic = GlobalInfo.getSelectDevic();
        ProductConfig.ScopeBean scope = null;
        if (selectDevic != null && selectDevic.getProductConfig() != null) {
            scope = selectDevic.getProductConfig().getScope();
        }
        // A missing selected device, product config or scope counts as Bluetooth binding. In that
        // case a non-empty Wi-Fi SSID in GlobalInfo leads to device search. Every other case leads
        // to Wi-Fi input, including a scope whose isBind_ble() is false and an empty SSID.
        boolean ble = scope == null || scope.isBind_ble();
        if (ble && !TextUtils.isEmpty(GlobalInfo.getWifiSsid())) {
            //蓝牙配网：搜索设备
            ARouter.getInstance().build("/device/activity/network/SearchDeviceActivity").navigation();
        } else {
            //输入 Wi-Fi 名称和密码
            ARouter.getInstance().build("/device/activity/network/WiFiInputActivity").navigation();
        }
        // Finishing after navigation takes this step off the back stack, so back from the next
        // screen skips it.
        finish();
    }
}
