/*
 * Connects SelectDeviceActivity2's title and RecyclerView fields and its back-button handler to
 * the layout, using the decor view when no source view is given. unbind clears the fields and
 * removes the click listener.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class SelectDeviceActivity2_ViewBinding implements Unbinder {
  private SelectDeviceActivity2 target;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  private View view2131492914;

  @UiThread
  public SelectDeviceActivity2_ViewBinding(SelectDeviceActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDeviceActivity2_ViewBinding(final SelectDeviceActivity2 target, View source) {
    this.target = target;

    View view;
    target.ctSelectDevice = Utils.findRequiredViewAsType(source, R.id.ct_select_device, "field 'ctSelectDevice'", CommonTitle.class);
    target.rlSelectDevice = Utils.findRequiredViewAsType(source, R.id.rl_select_device, "field 'rlSelectDevice'", RecyclerView.class);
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
    SelectDeviceActivity2 target = this.target;
    // A second unbind call throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctSelectDevice = null;
    target.rlSelectDevice = null;

    view2131492914.setOnClickListener(null);
    view2131492914 = null;
  }
}
