/*
 * Binds both image views of SweepCodeBindingActivity and makes them clickable through debounced
 * listeners: the back image calls onBackClicked and the scan image calls onScanClicked. The
 * clicked views are kept so unbind can clear the activity's fields and then detach the listeners.
 * unbind may run only once.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class SweepCodeBindingActivity_ViewBinding implements Unbinder {
  private SweepCodeBindingActivity target;

  private View ivSweepCodeBackView;

  private View ivSweepScanView;

  @UiThread
  public SweepCodeBindingActivity_ViewBinding(SweepCodeBindingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SweepCodeBindingActivity_ViewBinding(final SweepCodeBindingActivity target, View source) {
    this.target = target;

    View view;
    // Each image is both a field and a click target. It is found once, cast to ImageView for the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_sweep_code_back, "field 'ivSweepCode' and method 'onBackClicked'");
    target.ivSweepCode = Utils.castView(view, R.id.iv_sweep_code_back, "field 'ivSweepCode'", ImageView.class);
    ivSweepCodeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sweep_scan, "field 'ivSweepScan' and method 'onScanClicked'");
    target.ivSweepScan = Utils.castView(view, R.id.iv_sweep_scan, "field 'ivSweepScan'", ImageView.class);
    ivSweepScanView = view;
    // Debouncing drops a click that follows right after another, so a fast double tap starts the
    // permission check, and the scanner, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SweepCodeBindingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSweepCode = null;
    target.ivSweepScan = null;

    ivSweepCodeBackView.setOnClickListener(null);
    ivSweepCodeBackView = null;
    // After unbind neither image reacts to clicks, and a second call throws because target is
    // already null.
    ivSweepScanView.setOnClickListener(null);
    ivSweepScanView = null;
  }
}
