/*
 * Connects DeviceInfoActivity to the views of its layout through Butter Knife. The constructor
 * looks up each required view by resource id and stores a typed reference in the activity's
 * fields. It also attaches debounced click listeners that forward taps to the activity's handler
 * methods. Every view that gets a listener is also kept in a field of this object, so unbind can
 * detach that listener later. Construction runs on the UI thread against a view tree that is
 * already inflated. unbind clears the activity's view fields and every listener added here, and a
 * second call throws.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.SimpleItemView;

/**
 * Implements Butter Knife's Unbinder so the owner can release all bindings with one call. It
 * assigns the activity's fields directly, so those fields must be visible from this package.
 */
public class DeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and the null check in unbind relies on that
   * to detect a repeated call.
   */
  private DeviceInfoActivity target;

  /**
   * Each View field from here holds a view that was given a click listener. It is kept only so
   * unbind can remove that listener. Views bound to activity fields without a listener are not
   * stored here.
   */
  private View flowRechargeView;

  private View netSettingsView;

  private View bleSettingsView;

  private View childAsrSettingsView;

  private View toneSettingsView;

  private View lamplightSettingsView;

  private View locationCorrectionView;

  private View nameModifyView;

  private View unBundlingView;

  private View settingReconnectView;

  private View hardwareInfoView;

  private View vehicleBtView;

  /**
   * backView, musicRenewalView, netIconView, btIconView and vinSettingsView are wired only to
   * handlers. The activity has no field for any of them.
   */
  private View backView;

  private View musicRenewalView;

  private View netIconView;

  private View btIconView;

  private View vinSettingsView;

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the window.
    // This only works after the activity's content view is set; otherwise the first required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds target, searching for ids under source. Every lookup is required: a missing id or a view
   * of the wrong type throws, quoting the description string for the field or method. Binding
   * stops at the first failure, and the fields assigned before it stay set.
   */
  @UiThread
  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    // Stored first so unbind can reach the activity later. The listeners below also capture
    // target, which is why unbind must remove them.
    this.target = target;

    // Reused for each view that both fills a field and takes a listener: the view is found once,
    // cast for the field, remembered, then wired.
    View view;
    // findRequiredViewAsType finds and casts in one step. For example, R.id.ct_device_info must be
    // a CommonTitle or the constructor throws.
    target.ctDeviceInfo = Utils.findRequiredViewAsType(source, R.id.ct_device_info, "field 'ctDeviceInfo'", CommonTitle.class);
    target.ivWifiIcon = Utils.findRequiredViewAsType(source, R.id.iv_wifi_icon, "field 'ivWifiIcon'", ImageView.class);
    target.tvWifiTitle = Utils.findRequiredViewAsType(source, R.id.tv_wifi_title, "field 'tvWifiTitle'", TextView.class);
    target.tvWifiMsg = Utils.findRequiredViewAsType(source, R.id.tv_wifi_msg, "field 'tvWifiMsg'", TextView.class);
    target.ivBleIcon = Utils.findRequiredViewAsType(source, R.id.iv_ble_icon, "field 'ivBleIcon'", ImageView.class);
    target.tvBleMsg = Utils.findRequiredViewAsType(source, R.id.tv_ble_msg, "field 'tvBleMsg'", TextView.class);
    target.ivVehicleBleIcon = Utils.findRequiredViewAsType(source, R.id.iv_vehicle_ble_icon, "field 'ivVehicleBleIcon'", ImageView.class);
    target.tvVehicleBleMsg = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_ble_msg, "field 'tvVehicleBleMsg'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_device_control, "field 'mSeekBar'", SeekBar.class);
    // Uses the untyped findRequiredView because the same view object is needed both for the field
    // and for the listener. The description names the field and the handler, so an error
    // identifies either use.
    view = Utils.findRequiredView(source, R.id.siv_flow_recharge, "field 'sivCarFlowRecharge' and method 'onFlowRechargeViewClicked'");
    // castView checks the view against SimpleItemView before assigning it, so a mismatch throws
    // instead of storing the wrong type.
    target.sivCarFlowRecharge = Utils.castView(view, R.id.siv_flow_recharge, "field 'sivCarFlowRecharge'", SimpleItemView.class);
    flowRechargeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's re-enable has
    // run, so a quick double tap calls onFlowRechargeViewClicked once. The enable flag is shared
    // by all these listeners, so a tap on another item in the same moment is dropped too. The same
    // pattern repeats for each clickable item below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlowRechargeViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_net_settings, "field 'sivDeviceNetSettings' and method 'onNetSettingsViewClicked'");
    target.sivDeviceNetSettings = Utils.castView(view, R.id.siv_device_net_settings, "field 'sivDeviceNetSettings'", SimpleItemView.class);
    netSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNetSettingsViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_ble_settings, "field 'sivDeviceBleSettings' and method 'onBleViewClicked'");
    target.sivDeviceBleSettings = Utils.castView(view, R.id.siv_device_ble_settings, "field 'sivDeviceBleSettings'", SimpleItemView.class);
    bleSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBleViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_child_asr_settings, "field 'sivDeviceChildAsrSettings' and method 'onChildAsrViewClicked'");
    target.sivDeviceChildAsrSettings = Utils.castView(view, R.id.siv_device_child_asr_settings, "field 'sivDeviceChildAsrSettings'", SimpleItemView.class);
    childAsrSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChildAsrViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_tone_settings, "field 'sivDeviceToneSettings' and method 'onToneViewClicked'");
    target.sivDeviceToneSettings = Utils.castView(view, R.id.siv_device_tone_settings, "field 'sivDeviceToneSettings'", SimpleItemView.class);
    toneSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToneViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_lamplight_settings, "field 'sivDeviceLamplightSettings' and method 'onLamplightViewClicked'");
    target.sivDeviceLamplightSettings = Utils.castView(view, R.id.siv_device_lamplight_settings, "field 'sivDeviceLamplightSettings'", SimpleItemView.class);
    lamplightSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLamplightViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_location_correction, "field 'sivDeviceLocationCorrection' and method 'onLocationViewClicked'");
    target.sivDeviceLocationCorrection = Utils.castView(view, R.id.siv_device_location_correction, "field 'sivDeviceLocationCorrection'", SimpleItemView.class);
    locationCorrectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_name_modify, "field 'sivDeviceNameModify' and method 'onModifyViewClicked'");
    target.sivDeviceNameModify = Utils.castView(view, R.id.siv_device_name_modify, "field 'sivDeviceNameModify'", SimpleItemView.class);
    nameModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_unbundling, "field 'sivUnBundling' and method 'onUnBundlingViewClicked'");
    target.sivUnBundling = Utils.castView(view, R.id.siv_device_unbundling, "field 'sivUnBundling'", SimpleItemView.class);
    unBundlingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnBundlingViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_setting_reconnect, "field 'sivSettingReconnect' and method 'onSettingReconnectViewClicked'");
    target.sivSettingReconnect = Utils.castView(view, R.id.siv_setting_reconnect, "field 'sivSettingReconnect'", SimpleItemView.class);
    settingReconnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingReconnectViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_device_hardware_info, "field 'sivHardwareInfo' and method 'onHardwareInfoViewClicked'");
    target.sivHardwareInfo = Utils.castView(view, R.id.siv_device_hardware_info, "field 'sivHardwareInfo'", SimpleItemView.class);
    hardwareInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHardwareInfoViewClicked();
      }
    });
    // From here the bindings go back to plain typed lookups for icons, layouts and connection
    // status views. None of these gets a listener.
    target.ivInfoIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_info_icon, "field 'ivInfoIcon'", ImageView.class);
    target.volumeLayout = Utils.findRequiredViewAsType(source, R.id.volume_layout, "field 'volumeLayout'", LinearLayout.class);
    target.wifiBleLayout = Utils.findRequiredViewAsType(source, R.id.ll_device_wifi_ble, "field 'wifiBleLayout'", LinearLayout.class);
    target.tvConnectLayout = Utils.findRequiredViewAsType(source, R.id.ll_tv_connect, "field 'tvConnectLayout'", LinearLayout.class);
    target.ivTVConnect = Utils.findRequiredViewAsType(source, R.id.iv_tv_connect, "field 'ivTVConnect'", ImageView.class);
    target.tvTVConnect = Utils.findRequiredViewAsType(source, R.id.tv_tv_connect, "field 'tvTVConnect'", TextView.class);
    // Bound as a plain View, so findRequiredView alone is enough and no cast is made.
    target.mLineVehicleBt = Utils.findRequiredView(source, R.id.line_vehicle_bt, "field 'mLineVehicleBt'");
    // The vehicle bt layout is kept as a RelativeLayout field and is also clickable, so a tap
    // anywhere in it calls onVehicleBtIconClicked.
    view = Utils.findRequiredView(source, R.id.layout_vehicle_bt, "field 'mLayoutVehicleBt' and method 'onVehicleBtIconClicked'");
    target.mLayoutVehicleBt = Utils.castView(view, R.id.layout_vehicle_bt, "field 'mLayoutVehicleBt'", RelativeLayout.class);
    vehicleBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVehicleBtIconClicked();
      }
    });
    // From here each view is wired only to a handler. The description names just the method, and
    // the view is stored only so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.siv_music_renewal, "method 'onMusicRenewalViewClicked'");
    musicRenewalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMusicRenewalViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_net, "method 'onNetIconClicked'");
    netIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNetIconClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bta, "method 'onBtIconClicked'");
    btIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtIconClicked();
      }
    });
    // Last listener attached. Adding a binding here also means adding its removal in unbind,
    // because unbind clears only what it names.
    view = Utils.findRequiredView(source, R.id.siv_device_vin_settings, "method 'onVinCodeViewClicked'");
    vinSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVinCodeViewClicked();
      }
    });
  }

  /**
   * Releases the bindings. It clears the activity's view fields and detaches each listener
   * attached in the constructor, so the views no longer lead back to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // activity.
    DeviceInfoActivity target = this.target;
    // Any call after the first finds target null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so this object drops its reference to the activity and
    // later calls stop at the check above.
    this.target = null;

    // Resets each activity field the constructor assigned, in the same order. Click-only views
    // were never assigned to the activity, so they are not listed.
    target.ctDeviceInfo = null;
    target.ivWifiIcon = null;
    target.tvWifiTitle = null;
    target.tvWifiMsg = null;
    target.ivBleIcon = null;
    target.tvBleMsg = null;
    target.ivVehicleBleIcon = null;
    target.tvVehicleBleMsg = null;
    target.mSeekBar = null;
    target.sivCarFlowRecharge = null;
    target.sivDeviceNetSettings = null;
    target.sivDeviceBleSettings = null;
    target.sivDeviceChildAsrSettings = null;
    target.sivDeviceToneSettings = null;
    target.sivDeviceLamplightSettings = null;
    target.sivDeviceLocationCorrection = null;
    target.sivDeviceNameModify = null;
    target.sivUnBundling = null;
    target.sivSettingReconnect = null;
    target.sivHardwareInfo = null;
    target.ivInfoIcon = null;
    target.volumeLayout = null;
    target.wifiBleLayout = null;
    target.tvConnectLayout = null;
    target.ivTVConnect = null;
    target.tvTVConnect = null;
    target.mLineVehicleBt = null;
    target.mLayoutVehicleBt = null;

    // Each listener is detached before its stored view is dropped. Without
    // setOnClickListener(null), the view would keep the listener and, through its captured target,
    // the activity.
    flowRechargeView.setOnClickListener(null);
    flowRechargeView = null;
    netSettingsView.setOnClickListener(null);
    netSettingsView = null;
    bleSettingsView.setOnClickListener(null);
    bleSettingsView = null;
    childAsrSettingsView.setOnClickListener(null);
    childAsrSettingsView = null;
    toneSettingsView.setOnClickListener(null);
    toneSettingsView = null;
    lamplightSettingsView.setOnClickListener(null);
    lamplightSettingsView = null;
    locationCorrectionView.setOnClickListener(null);
    locationCorrectionView = null;
    nameModifyView.setOnClickListener(null);
    nameModifyView = null;
    unBundlingView.setOnClickListener(null);
    unBundlingView = null;
    settingReconnectView.setOnClickListener(null);
    settingReconnectView = null;
    hardwareInfoView.setOnClickListener(null);
    hardwareInfoView = null;
    vehicleBtView.setOnClickListener(null);
    vehicleBtView = null;
    backView.setOnClickListener(null);
    backView = null;
    musicRenewalView.setOnClickListener(null);
    musicRenewalView = null;
    netIconView.setOnClickListener(null);
    netIconView = null;
    btIconView.setOnClickListener(null);
    btIconView = null;
    vinSettingsView.setOnClickListener(null);
    vinSettingsView = null;
  }
}
