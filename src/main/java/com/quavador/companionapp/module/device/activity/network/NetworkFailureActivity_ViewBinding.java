/*
 * Binds NetworkFailureActivity's image and retry button to views under a source view and routes
 * debounced button clicks to onViewClicked. unbind nulls both fields, removes the listener, and
 * throws if called a second time.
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

public class NetworkFailureActivity_ViewBinding implements Unbinder {
  private NetworkFailureActivity target;

  /**
   * Holds the retry button so that unbind can remove its click listener.
   */
  private View view2131492927;

  @UiThread
  public NetworkFailureActivity_ViewBinding(NetworkFailureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetworkFailureActivity_ViewBinding(final NetworkFailureActivity target, View source) {
    this.target = target;

    View view;
    target.ivNetworkFailure = Utils.findRequiredViewAsType(source, R.id.iv_network_failure, "field 'ivNetworkFailure'", ImageView.class);
    // The retry button is found once, used as the bound field and given the click handler, and the
    // missing-view message names both uses.
    view = Utils.findRequiredView(source, R.id.btn_again_network, "field 'btnAgainNetwork' and method 'onViewClicked'");
    target.btnAgainNetwork = Utils.castView(view, R.id.btn_again_network, "field 'btnAgainNetwork'", Button.class);
    view2131492927 = view;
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
    NetworkFailureActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast rather than touch the released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNetworkFailure = null;
    target.btnAgainNetwork = null;

    view2131492927.setOnClickListener(null);
    view2131492927 = null;
  }
}
