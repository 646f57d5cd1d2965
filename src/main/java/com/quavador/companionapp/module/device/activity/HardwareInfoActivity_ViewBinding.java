/*
 * Binds HardwareInfoActivity's two text fields and wires the back button to onBackViewClicked
 * through a debounced listener. unbind reverses this once and throws if called again.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;

public class HardwareInfoActivity_ViewBinding implements Unbinder {
  private HardwareInfoActivity target;

  /**
   * Held only so unbind can remove the back button's listener.
   */
  private View backView;

  @UiThread
  public HardwareInfoActivity_ViewBinding(HardwareInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HardwareInfoActivity_ViewBinding(final HardwareInfoActivity target, View source) {
    this.target = target;

    View view;
    // Both ids must resolve to TextView instances, or construction throws with the quoted field
    // name.
    target.sivHardwareId = Utils.findRequiredViewAsType(source, R.id.siv_hardware_id, "field 'sivHardwareId'", TextView.class);
    target.sivHardwareVersion = Utils.findRequiredViewAsType(source, R.id.siv_hardware_version, "field 'sivHardwareVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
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
    HardwareInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind fail at the check above.
    this.target = null;

    target.sivHardwareId = null;
    target.sivHardwareVersion = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
