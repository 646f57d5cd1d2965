/*
 * Child voice-recognition switch screen. The switch starts from the "isChildAsr" intent extra. A
 * toggle is sent through the presenter only when the network and the MQTT device connection are
 * up; otherwise the switch is flipped back at once. While a request is outstanding, isFinished is
 * false, a loading dialog is shown and back navigation is refused. The presenter's setChildAsrOk
 * or setChildAsrFail ends the request, closes the dialog and sets the switch to the confirmed
 * state held in deviceSwitchState.
 */
package com.quavador.companionapp.module.device.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.contact.ChildAsrSettingsContact;
import com.quavador.companionapp.module.device.presenter.ChildAsrSettingsPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.NetWorkUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 儿童语音
 */
@Route(path = "/device/activity/ChildAsrSettingsActivity")
public class ChildAsrSettingsActivity extends BaseActivity<ChildAsrSettingsContact.ChildAsrSettingsPresenter> implements ChildAsrSettingsContact.ChildAsrSettingsView, CompoundButton.OnCheckedChangeListener {
  private static final String TAG = ChildAsrSettingsActivity.class.getSimpleName();
  @BindView(R.id.ct_child_asr_settings)
  CommonTitle ctChildAsrSettings;
  @BindView(R.id.sbt_child_asr)
  SwitchButton sbtChildAsr;
  /**
   * 开关操作是否已完成
   */
  private boolean isFinished;
  /**
   * Last state the device confirmed, or the launch value; the switch is reset to it when a request
   * fails.
   */
  private boolean deviceSwitchState;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  /**
   * 初始化视图组件
   */
  private void initView() {
    // No request is pending at start, so back works immediately.
    isFinished = true;
    //从前一个Activity获取当前设备的儿童语音开关状态
    deviceSwitchState = getIntent().getBooleanExtra("isChildAsr", true);
    // Applied before the listener is attached, so the starting state sends no command.
    sbtChildAsr.setCheckedNoEvent(deviceSwitchState);
    sbtChildAsr.setOnCheckedChangeListener(this);
  }

  @Override
  public int getContentLayoutResId() {
    return R.layout.activity_child_asr_settings;
  }

  @Override
  public ChildAsrSettingsContact.ChildAsrSettingsPresenter initPresenter() {
    return new ChildAsrSettingsPresenter(this);
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    Log.d(TAG, "isChecked = " + b);
    Context context = getApplicationContext();
    if (!NetWorkUtils.isNetworkAvailable(this)) {
      CusomToast.show(context, getString(R.string.str_net_err));
      // Returns the switch to its previous position without firing this listener again; for
      // example, a tap to on while offline goes back to off.
      sbtChildAsr.setCheckedNoEvent(!b);
      return;
    }
    if (!MqttManager.getInstance().isDeviceConnected()) {
      CusomToast.show(context, getString(R.string.device_offline2));
      sbtChildAsr.setCheckedNoEvent(!b);
      return;
    }
    // Cleared before the request is sent, so back stays blocked until a result callback arrives.
    isFinished = false;
    mPresenter.setChildAsrState(b);
    showLoadingDialog(null,getString(R.string.device_settings_child_switch_not_finished));
  }

  @OnClick(R.id.back)
  public void onViewClicked() {
    // While a request is pending, back shows a toast instead of closing the screen.
    if(isFinished){
      finish();
    }
    else{
      CusomToast.show(this, getString(R.string.device_settings_child_switch_not_finished));
    }
  }

  @Override
  public void onBackPressed() {
    // The hardware back key follows the same pending-request rule as the title's back view.
    onViewClicked();
  }

  @Override
  public void setChildAsrFail(boolean b, String err) {
    Log.d(TAG, "setChildAsrFail, isChecked: " + b + " ,error" + err);
    isFinished = true;
    dismissLoadingDialog();
    // The switch returns to the last confirmed state rather than the requested one.
    sbtChildAsr.setCheckedNoEvent(deviceSwitchState);
    // A toast appears only when the requested value differs from the confirmed one; for example,
    // confirmed on and a failed request for off gives the failure message with the off wording.
    if (deviceSwitchState != b) {
      CusomToast.show(this, String.format(getString(R.string.device_settings_child_switch_fail), b?"打开":"关闭"));
    }
  }

  @Override
  public void setChildAsrOk(boolean b) {
    Log.d(TAG, "setChildAsrOk, isChecked = " + b + " ,deviceSwitchState = " + deviceSwitchState);
    isFinished = true;
    dismissLoadingDialog();
    // This comparison uses the old state, so it must come before deviceSwitchState is updated
    // below.
    if (deviceSwitchState != b) {
      CusomToast.show(this, String.format(getString(R.string.device_settings_child_switch_succeed), b?"打开":"关闭"));
    }
    deviceSwitchState = b;
    sbtChildAsr.setCheckedNoEvent(deviceSwitchState);
  }
}
