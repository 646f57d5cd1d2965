/*
 * Binds NetworkSettingsActivity's title and reminder-item fields, and routes taps on the back view
 * to onViewClicked and taps on the Wi-Fi reset item to onWifiResetViewClicked. Each tapped view is
 * kept in a field so unbind can remove its listener. Unbind also nulls the activity's fields and
 * may run only once.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.SettingsItemLayout;
import com.quavador.companionapp.module.device.R;

public class NetworkSettingsActivity_ViewBinding implements Unbinder {
  private NetworkSettingsActivity target;

  private View view2131492914;

  private View view2131493126;

  @UiThread
  public NetworkSettingsActivity_ViewBinding(NetworkSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkSettingsActivity_ViewBinding(final NetworkSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.ctNetworkSettings = Utils.findRequiredViewAsType(source, R.id.ct_network_settings, "field 'ctNetworkSettings'", CommonTitle.class);
    // Fails at bind time if settings_network_tips is not a SettingsItemLayout. The activity reads
    // its switch from this field in initView, so the field must be set before that runs.
    target.itemNetErrReminder = Utils.findRequiredViewAsType(source, R.id.settings_network_tips, "field 'itemNetErrReminder'", SettingsItemLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131492914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The same local variable is reused for each clickable view; the field beside it keeps the
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.item_wifi_reset, "method 'onWifiResetViewClicked'");
    view2131493126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWifiResetViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkSettingsActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctNetworkSettings = null;
    target.itemNetErrReminder = null;

    view2131492914.setOnClickListener(null);
    view2131492914 = null;
    view2131493126.setOnClickListener(null);
    view2131493126 = null;
  }
}
