/*
 * Shows and changes a device's network-error reminder switch, and also offers a Wi-Fi reset and a
 * back button. At creation the presenter is asked for the current state. Each user toggle is
 * checked against the phone's network and the device's MQTT connection before it is sent through
 * the presenter. The presenter answers through setNetErrReminderOk or setNetErrReminderFail.
 * deviceSwitchState keeps the last confirmed value, and awaitingResult tells whether an answer
 * belongs to a user change.
 */
package com.quavador.companionapp.module.device.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.SettingsItemLayout;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.contact.NetworkSettingsContact;
import com.quavador.companionapp.module.device.presenter.NetworkSettingsPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.NetWorkUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.kyleduo.switchbutton.SwitchButton;

@Route(path = "/device/activity/NetworkSettingsActivity")
public class NetworkSettingsActivity extends BaseActivity<NetworkSettingsContact.NetworkSettingsPresenter>
        implements NetworkSettingsContact.NetworkSettingsView, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "NetworkSettingsActivity";

    @BindView(R2.id.ct_network_settings)
    CommonTitle ctNetworkSettings;
    @BindView(R2.id.settings_network_tips)
    SettingsItemLayout itemNetErrReminder;

    /**
     * Not bound by annotation: it is taken from the settings row in initView, so it stays null
     * until initView has run.
     */
    SwitchButton sbtNetErrReminder;

    /**
     * Last value confirmed through setNetErrReminderOk; it starts as false, and a failed change
     * rolls the switch back to it.
     */
    private boolean deviceSwitchState;

    /**
     * True while a change made by the user is waiting for the device to confirm or reject it.
     */
    private boolean awaitingResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The state is requested before initView attaches the change listener.
        mPresenter.getNetErrReminderState();

        initView();
    }

    private void initView() {
        sbtNetErrReminder = itemNetErrReminder.getEndSwitchButton();
        // The callbacks below use the NoEvent setters, so switch updates made by code do not come
        // back into onCheckedChanged.
        sbtNetErrReminder.setOnCheckedChangeListener(this);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_network_settings;
    }

    @Override
    public NetworkSettingsContact.NetworkSettingsPresenter initPresenter() {
        return new NetworkSettingsPresenter(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d(TAG, "isChecked = " + isChecked);
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            CusomToast.show(getApplicationContext(), getString(R.string.str_net_err));
            // Undoes the user's toggle without re-entering this method; nothing is sent to the
            // device.
            sbtNetErrReminder.setCheckedNoEvent(!isChecked);
            return;
        }
        if (!MqttManager.getInstance().isDeviceConnected()) {
            CusomToast.show(getApplicationContext(), getString(R.string.device_offline2));
            sbtNetErrReminder.setCheckedNoEvent(!isChecked);
            return;
        }
        // Set before the request so that the matching Ok callback knows to show the success toast.
        awaitingResult = true;
        mPresenter.setNetErrReminderState(isChecked);
        // The success toast is shown once the presenter reports that the device confirmed it.
    }

    /**
     * 重置WiFi
     */
    @OnClick(R2.id.item_wifi_reset)
    public void onWifiResetViewClicked() {
        mPresenter.wifiReset();
    }

    /**
     * 返回
     */
    @OnClick(R2.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void setNetErrReminderFail(boolean isChecked, String error) {
        Log.d(TAG, "setNetErrReminderFail, isChecked: " + isChecked + " ,error" + error);
        awaitingResult = false;
        // The switch returns to the last confirmed value, which is not always the opposite of
        // isChecked.
        sbtNetErrReminder.setCheckedNoEvent(deviceSwitchState);
        // Example: the device confirmed true, the user asks for false and the change fails. The
        // switch goes back on, and the toast is formatted with the word for turning off. If the
        // requested value already equals the confirmed one, no toast is shown.
        if (deviceSwitchState != isChecked) {    // 状态相同不弹失败提示
            CusomToast.show(this, String.format(getString(R.string.device_settings_net_err_reminder_fail), deviceSwitchState ? "关闭" : "打开"));
        }
    }

    @Override
    public void setNetErrReminderOk(boolean isChecked) {
        Log.d(TAG, "setNetErrReminderOk: isChecked = " + isChecked);
        deviceSwitchState = isChecked;
        sbtNetErrReminder.setCheckedImmediatelyNoEvent(isChecked);
        // Only a pending user change gets a toast; an answer with no change pending just syncs the
        // switch and the stored state.
        if (awaitingResult) {
            awaitingResult = false;
            CusomToast.show(this, getString(R.string.device_modify_success));
        }
    }
}
