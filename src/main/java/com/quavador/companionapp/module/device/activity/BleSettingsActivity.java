/*
 * Bluetooth settings screen for the current device. Toggling its switch sends the new state
 * through the presenter only while the network and the device's MQTT link are both up. Otherwise
 * the switch reverts to the last accepted state. mIsBluetoothOpen holds that accepted state and,
 * from the "isBluetooth" route value, seeds the switch and the visibility of the row that opens
 * system Bluetooth settings. A vehicle Bluetooth connection callback, registered only between
 * onResume and onPause, updates the vehicle row's status text.
 */
package com.quavador.companionapp.module.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.SettingsItemLayout;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.contact.BleSettingsContact;
import com.quavador.companionapp.module.device.presenter.BleSettingsPresenter;
import com.quavador.companionapp.module.device.utils.VehicleBtManager;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.quavador.companionapp.sdk.util.BlueToothUtil;
import com.quavador.dca.bean.DeviceBean;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 蓝牙设置
 */
@Route(path = "/device/activity/BleSettingsActivity")
public class BleSettingsActivity extends BaseActivity<BleSettingsContact.BleSettingsPresenter> implements BleSettingsContact.BleSettingsView, CompoundButton.OnCheckedChangeListener {
  private static final String TAG = BleSettingsActivity.class.getSimpleName();
  @BindView(R2.id.ct_ble_settings)
  CommonTitle ctBleSettings;
  @BindView(R2.id.layout_bt)
  SettingsItemLayout btLayout;
  @BindView(R2.id.layout_goto_bt_sys_setting)
  SettingsItemLayout mGotoBtSysSettingLayout;
  @BindView(R2.id.layout_vehicle_bt)
  SettingsItemLayout mVehicleBtLayout;
  @BindView(R2.id.tv_vehicle_ble_tips)
  TextView       mTvVehicleBtTips;
  @BindView(R2.id.tv_bt_tips)
  TextView       mTvBtTips;
  /**
   * Both fields come from the item layouts in initView: the status text from the vehicle row and
   * the switch from the Bluetooth row.
   */
  private TextView mTvVehicleBtState2;
  private SwitchButton sbtItem;
  /*控制是否打开蓝牙*/
  @Autowired(name = "isBluetooth")
  boolean mIsBluetoothOpen = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  /**
   * 初始化视图组件
   */
  private void initView() {
    btLayout.setTitle(getString(R.string.layout_bta));
    mGotoBtSysSettingLayout.setTitle(getString(R.string.lib_connect_device_bt));
    mVehicleBtLayout.setTitle(getString(R.string.layout_vehicle_bt));
    sbtItem = this.btLayout.getEndSwitchButton();
    sbtItem.setOnCheckedChangeListener(this);
    mTvVehicleBtState2 = this.mVehicleBtLayout.getEndTextView();
    // Setting the initial state without an event keeps onCheckedChanged from firing here, which
    // would otherwise send a command to the device on screen open.
    sbtItem.setCheckedNoEvent(mIsBluetoothOpen);
    setGotoBtSysSettingLayoutVisibility(mIsBluetoothOpen);
  }

  /**
   * 根据蓝牙iot开关状态显示跳转系统蓝牙开关按钮
   * @param isDeviceBluetoothAOpened
   */
  public void setGotoBtSysSettingLayoutVisibility(boolean isDeviceBluetoothAOpened){
    Log.d(TAG, "setGotoBtSysSettingLayoutVisibility: isDeviceBluetoothAOpened = " + isDeviceBluetoothAOpened);
    // The system-settings shortcut is shown only while the device's Bluetooth is switched on.
    if(isDeviceBluetoothAOpened){
      mGotoBtSysSettingLayout.setVisibility(View.VISIBLE);
    }else {
      mGotoBtSysSettingLayout.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Re-read on every resume because the current device can change while the screen is away. With
    // no current device, the vehicle row, its tips and the Bluetooth tips text keep whatever the
    // layout set.
    DeviceBean deviceBean = GlobalInfo.getCurrentDeviceBean();
    if(deviceBean != null){
      StandardDeviceTypeBean standardDeviceTypeBean = deviceBean.getStandardDeviceTypeBean();
      mVehicleBtLayout.setVisibility(View.VISIBLE);
      mTvVehicleBtTips.setVisibility(View.VISIBLE);
      // Stays null when the device has no standard type bean, and is passed on as null in that
      // case.
      String standardDeviceTypeBtAppId = null;
      if(standardDeviceTypeBean != null){
        standardDeviceTypeBtAppId = standardDeviceTypeBean.getAppId();
      }
      String deviceBtATemplate = BlueToothUtil.getDeviceBtANameTemplate(standardDeviceTypeBtAppId);
      // The tips text is the localized search label with the device's name template appended
      // directly after it.
      String searchBtA = getString(R.string.search_bt_name) + deviceBtATemplate;
      mTvBtTips.setText(searchBtA);
    }
    // Registered here and removed in onPause with the same mCallback instance, so status updates
    // arrive only while the screen is in the foreground.
    VehicleBtManager.getInstance().registeListener(mCallback);
  }

  @Override
  protected void onPause() {
    super.onPause();
    VehicleBtManager.getInstance().unRegisteListener(mCallback);
  }

  @Override
  public int getContentLayoutResId() {
    return R.layout.activity_ble_settings;
  }

  @Override
  public BleSettingsContact.BleSettingsPresenter initPresenter() {
    return new BleSettingsPresenter(this);
  }

  @Override
  public void setTitleName(String titleName) {

  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    Log.d(TAG, "isChecked = " + isChecked);
    if (isCommunicationConnect()) {
      // The request is sent first, then the shortcut row and the saved state follow the switch.
      // The saved state records what was requested, not a device confirmation.
      mPresenter.setBluetoothState(isChecked);
      //根据蓝牙开关状态设置跳转系统蓝牙开关按钮是否显示
      setGotoBtSysSettingLayoutVisibility(isChecked);
      mIsBluetoothOpen = isChecked;
    }else{
      // For example, turning the switch on while offline shows a toast, flips the switch back to
      // the saved false without an event, and keeps the shortcut hidden. Without the no-event
      // setter this would re-enter onCheckedChanged.
      sbtItem.setCheckedNoEvent(mIsBluetoothOpen);
      //根据蓝牙开关状态设置跳转系统蓝牙开关按钮是否显示
      setGotoBtSysSettingLayoutVisibility(mIsBluetoothOpen);
    }
  }

  @OnClick(R2.id.back)
  public void onViewClicked() {
    finish();
  }

  @OnClick(R2.id.layout_vehicle_bt)
  public void jumptoVehicleBtSettingActivity(){
    // Navigates by route path alone, passing no extras.
    ARouter.getInstance().build("/device/activity/VehicleBleSettingsActivity").navigation();
  }

  @OnClick(R2.id.layout_goto_bt_sys_setting)
  @Override
  public void jumpToSysBtSetting() {
    Log.d(TAG, "jumpToSysBtSetting");
    // Opens the platform's Bluetooth settings screen.
    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
    startActivity(intent);
  }

  /**
   * 判断通信是否连通
   * @return
   */
  private boolean isCommunicationConnect(){
    boolean isConnect = false;
    // Network is checked before the MQTT link, so only one toast is shown: the network error takes
    // priority over the device-unconnected message.
    if (!AppUtils.isNetworkAvailable(BleSettingsActivity.this)) {
      CusomToast.show(BleSettingsActivity.this, getString(R.string.str_net_err));
    } else if (!MqttManager.getInstance().isDeviceConnected()) {
      CusomToast.show(BleSettingsActivity.this, getString(R.string.home_tv_unconnected));
    } else {
      isConnect = true;
    }
    Log.d(TAG, "isCommunicationConnect: " + isConnect);
    return isConnect;
  }

  /**
   * Created with the activity, so it already exists when onResume registers it.
   */
  private VehicleBtManager.Callback mCallback = new VehicleBtManager.Callback() {
    @Override
    public void isVehicleBtConnected(boolean isConnected) {
      refreshVehicleBtState(isConnected);
    }
  };

  @Override
  public void refreshVehicleBtState(boolean isConnected) {
    // Shows fixed Chinese labels for connected and not connected.
    if(isConnected){
      mTvVehicleBtState2.setText("已连接");
    }else{
      mTvVehicleBtState2.setText("未连接");
    }
  }
}
