package com.quavador.companionapp.module.smarthome.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.smarthome.R;

/**
 * Connects SmartHomeFragment to its inflated view. The constructor fills the three layout fields
 * and wires debounced clicks on btn_start_match and btn_retry to startMatch and retry. It keeps
 * those two views so unbind can detach their listeners. unbind may run once; a second call throws
 * IllegalStateException.
 */
public class SmartHomeFragment_ViewBinding implements Unbinder {
  private SmartHomeFragment target;

  private View view2131492920;

  private View view2131492919;

  @UiThread
  public SmartHomeFragment_ViewBinding(final SmartHomeFragment target, View source) {
    this.target = target;

    View view;
    // Fails when a view is missing or has another type, naming the field in the message.
    target.mH5Layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mH5Layout'", LinearLayout.class);
    target.mNoDeviceLayout = Utils.findRequiredViewAsType(source, R.id.no_device_layout, "field 'mNoDeviceLayout'", RelativeLayout.class);
    target.mNoServiceLayout = Utils.findRequiredViewAsType(source, R.id.no_service_layout, "field 'mNoServiceLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_start_match, "method 'startMatch'");
    view2131492920 = view;
    // The debouncing listener ignores rapid repeat clicks, so startMatch and retry are not run
    // twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    view2131492919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartHomeFragment target = this.target;
    // Checked and cleared first so a repeated unbind fails at once instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mH5Layout = null;
    target.mNoDeviceLayout = null;
    target.mNoServiceLayout = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    view2131492920.setOnClickListener(null);
    view2131492920 = null;
    view2131492919.setOnClickListener(null);
    view2131492919 = null;
  }
}
