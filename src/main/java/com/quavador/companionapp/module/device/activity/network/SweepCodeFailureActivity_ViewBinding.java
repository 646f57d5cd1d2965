/*
 * Connects SweepCodeFailureActivity's three annotated fields to views found under a source view,
 * and sends clicks on the back icon and the retry button to that activity's handlers. unbind()
 * undoes all of this. The failure image is looked up but gets no listener. The two clickable views
 * are kept in fields only so that unbind() can detach their listeners later.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class SweepCodeFailureActivity_ViewBinding implements Unbinder {
  private SweepCodeFailureActivity target;

  private View view2131493174;

  private View view2131492928;

  @UiThread
  public SweepCodeFailureActivity_ViewBinding(SweepCodeFailureActivity target) {
    // Using the window's decor view as the search root lets the binder find any view in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SweepCodeFailureActivity_ViewBinding(final SweepCodeFailureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so a layout that lacks any of these
    // views fails when binding runs rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_scan_failure_back, "field 'ivScanFailureBack' and method 'onBackViewClicked'");
    target.ivScanFailureBack = Utils.castView(view, R.id.iv_scan_failure_back, "field 'ivScanFailureBack'", ImageView.class);
    view2131493174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    target.ivNetworkFailure = Utils.findRequiredViewAsType(source, R.id.iv_network_failure, "field 'ivNetworkFailure'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_again_scan, "field 'btnAgainScan' and method 'onAgainScanViewClicked'");
    target.btnAgainScan = Utils.castView(view, R.id.btn_again_scan, "field 'btnAgainScan'", Button.class);
    view2131492928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainScanViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SweepCodeFailureActivity target = this.target;
    // After the first unbind() the target is null, so any later call throws instead of clearing
    // things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScanFailureBack = null;
    target.ivNetworkFailure = null;
    target.btnAgainScan = null;

    view2131493174.setOnClickListener(null);
    view2131493174 = null;
    view2131492928.setOnClickListener(null);
    view2131492928 = null;
  }
}
