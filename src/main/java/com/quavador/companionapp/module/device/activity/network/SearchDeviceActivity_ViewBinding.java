/*
 * Connects SearchDeviceActivity's annotated fields and click handlers to views in its layout. The
 * one-argument constructor binds against the window decor view. The two-argument constructor finds
 * each required view by id, stores it in the activity's field, and attaches debounced click
 * listeners that call onAgainViewClicked, onContinueViewClicked and onBackViewClicked. Each
 * clicked view is also kept in a field here so that unbind can detach its listener. unbind nulls
 * every reference and throws if it is called a second time.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.WaterRippleView;

public class SearchDeviceActivity_ViewBinding implements Unbinder {
  private SearchDeviceActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to this view; the two fields below
   * serve the same purpose.
   */
  private View view2131493490;

  private View view2131492931;

  private View view2131492914;

  @UiThread
  public SearchDeviceActivity_ViewBinding(SearchDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDeviceActivity_ViewBinding(final SearchDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.ctSearchDevice = Utils.findRequiredViewAsType(source, R.id.ct_search_device, "field 'ctSearchDevice'", CommonTitle.class);
    target.wrvSearchDevice = Utils.findRequiredViewAsType(source, R.id.wrv_search_device, "field 'wrvSearchDevice'", WaterRippleView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // This view is both a bound field and a click target, so it is looked up once, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_again_search, "field 'tvAgainSearch' and method 'onAgainViewClicked'");
    target.tvAgainSearch = Utils.castView(view, R.id.tv_again_search, "field 'tvAgainSearch'", TextView.class);
    view2131493490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueViewClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    view2131492931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueViewClicked();
      }
    });
    target.rlDeviceScan = Utils.findRequiredViewAsType(source, R.id.rl_device_scan, "field 'rlDeviceScan'", RecyclerView.class);
    // The back view has no field in the activity, only a click handler, so it is looked up without
    // a cast.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    view2131492914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDeviceActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views that
    // have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctSearchDevice = null;
    target.wrvSearchDevice = null;
    target.viewLine = null;
    target.tvAgainSearch = null;
    target.btnContinue = null;
    target.rlDeviceScan = null;

    // Detaching the listeners removes their references to target from the views.
    view2131493490.setOnClickListener(null);
    view2131493490 = null;
    view2131492931.setOnClickListener(null);
    view2131492931 = null;
    view2131492914.setOnClickListener(null);
    view2131492914 = null;
  }
}
