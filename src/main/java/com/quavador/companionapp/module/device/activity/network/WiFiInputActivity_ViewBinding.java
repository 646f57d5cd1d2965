/*
 * Connects the views of the Wi-Fi input screen to fields of WiFiInputActivity and routes three
 * clicks to its handler methods. The constructor finds each view by id in a source view and
 * assigns it to the activity. It also keeps the three clickable views in private fields so unbind
 * can detach their listeners later. unbind reverses this once by clearing the fields and listeners
 * and dropping the activity reference; a second call throws.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class WiFiInputActivity_ViewBinding implements Unbinder {
  private WiFiInputActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it, like the next two fields.
   */
  private View btnLinkInputView;

  private View backView;

  private View wifiInputLlView;

  @UiThread
  public WiFiInputActivity_ViewBinding(WiFiInputActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WiFiInputActivity_ViewBinding(final WiFiInputActivity target, View source) {
    this.target = target;

    View view;
    target.ctWifiInput = Utils.findRequiredViewAsType(source, R.id.ct_wifi_input, "field 'ctWifiInput'", CommonTitle.class);
    target.tvWifiInputName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_input_name, "field 'tvWifiInputName'", EditText.class);
    target.etInputPsw = Utils.findRequiredViewAsType(source, R.id.et_input_psw, "field 'etInputPsw'", EditText.class);
    // The description names both the field and the click method, so a missing view raises an error
    // that says which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_link_input, "field 'btnLinkInput' and method 'onLinkViewClicked'");
    target.btnLinkInput = Utils.castView(view, R.id.btn_link_input, "field 'btnLinkInput'", Button.class);
    btnLinkInputView = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable step
    // posted by the first one, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkViewClicked();
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_input_ll, "method 'onWifiInputClicked'");
    wifiInputLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWifiInputClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiInputActivity target = this.target;
    // A null target marks the bindings as already released, so a second call throws before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctWifiInput = null;
    target.tvWifiInputName = null;
    target.etInputPsw = null;
    target.btnLinkInput = null;
    target.rootLayout = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    btnLinkInputView.setOnClickListener(null);
    btnLinkInputView = null;
    backView.setOnClickListener(null);
    backView = null;
    wifiInputLlView.setOnClickListener(null);
    wifiInputLlView = null;
  }
}
