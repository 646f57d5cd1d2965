/*
 * Wires PhoneSettingActivity's annotated fields to views in its layout and sends clicks on the
 * settings_phone row to onClickPhoneContact through a debouncing listener. unbind clears those
 * fields and the listener and may be called only once.
 */
package com.quavador.companion.module.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companion.module.wechat.R;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.SettingsItemLayout;

public class PhoneSettingActivity_ViewBinding implements Unbinder {
  private PhoneSettingActivity target;

  private View view7f0901c0;

  @UiThread
  public PhoneSettingActivity_ViewBinding(PhoneSettingActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneSettingActivity_ViewBinding(final PhoneSettingActivity target, View source) {
    this.target = target;

    View view;
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitle.class);
    view = Utils.findRequiredView(source, R.id.settings_phone, "field 'settingsPhone' and method 'onClickPhoneContact'");
    target.settingsPhone = Utils.castView(view, R.id.settings_phone, "field 'settingsPhone'", SettingsItemLayout.class);
    // Kept so unbind can remove the click listener from the same view.
    view7f0901c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneContact();
      }
    });
    target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'tvUpload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneSettingActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitle = null;
    target.settingsPhone = null;
    target.tvUpload = null;

    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;
  }
}
