/*
 * Binds BleSettingsActivity to its layout. Fields for the title, the Bluetooth switch row, the two
 * tip texts and the two clickable rows are filled from the view tree. Three debounced click
 * listeners forward taps to jumpToSysBtSetting, jumptoVehicleBtSettingActivity and onViewClicked.
 * Each view that carries a listener is also stored here so unbind can remove it. unbind may run
 * only once and nulls every field it set on the activity.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.SettingsItemLayout;
import com.quavador.companionapp.module.device.R;

public class BleSettingsActivity_ViewBinding implements Unbinder {
  private BleSettingsActivity target;

  private View view2131493202;

  private View view2131493206;

  private View view2131492914;

  @UiThread
  public BleSettingsActivity_ViewBinding(BleSettingsActivity target) {
    // The search root is the window's decor view, so the activity's content must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleSettingsActivity_ViewBinding(final BleSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.ctBleSettings = Utils.findRequiredViewAsType(source, R.id.ct_ble_settings, "field 'ctBleSettings'", CommonTitle.class);
    target.btLayout = Utils.findRequiredViewAsType(source, R.id.layout_bt, "field 'btLayout'", SettingsItemLayout.class);
    // One lookup serves both a field and a click method; the description covers both, so an error
    // for a missing view names each of them.
    view = Utils.findRequiredView(source, R.id.layout_goto_bt_sys_setting, "field 'mGotoBtSysSettingLayout' and method 'jumpToSysBtSetting'");
    // castView checks that the found view is a SettingsItemLayout and fails with the field
    // description otherwise.
    target.mGotoBtSysSettingLayout = Utils.castView(view, R.id.layout_goto_bt_sys_setting, "field 'mGotoBtSysSettingLayout'", SettingsItemLayout.class);
    view2131493202 = view;
    // Debounced, so rapid repeated taps open the system settings only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToSysBtSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_vehicle_bt, "field 'mVehicleBtLayout' and method 'jumptoVehicleBtSettingActivity'");
    target.mVehicleBtLayout = Utils.castView(view, R.id.layout_vehicle_bt, "field 'mVehicleBtLayout'", SettingsItemLayout.class);
    view2131493206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumptoVehicleBtSettingActivity();
      }
    });
    target.mTvVehicleBtTips = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_ble_tips, "field 'mTvVehicleBtTips'", TextView.class);
    target.mTvBtTips = Utils.findRequiredViewAsType(source, R.id.tv_bt_tips, "field 'mTvBtTips'", TextView.class);
    // The back view is not stored on the activity; it is only a click target.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131492914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BleSettingsActivity target = this.target;
    // Guards against a second unbind on already-cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctBleSettings = null;
    target.btLayout = null;
    target.mGotoBtSysSettingLayout = null;
    target.mVehicleBtLayout = null;
    target.mTvVehicleBtTips = null;
    target.mTvBtTips = null;

    // Removing the listeners releases the anonymous classes' hold on the activity.
    view2131493202.setOnClickListener(null);
    view2131493202 = null;
    view2131493206.setOnClickListener(null);
    view2131493206 = null;
    view2131492914.setOnClickListener(null);
    view2131492914 = null;
  }
}
