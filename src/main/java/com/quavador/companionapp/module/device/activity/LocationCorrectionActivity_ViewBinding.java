/*
 * Wires LocationCorrectionActivity to its layout: the constructor stores the title view in the
 * activity's ctLocation field and routes taps on the back view to onViewClicked, and unbind
 * reverses both. The activity's layout must already be set when the binding is built.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class LocationCorrectionActivity_ViewBinding implements Unbinder {
  private LocationCorrectionActivity target;

  private View view2131492914;

  @UiThread
  public LocationCorrectionActivity_ViewBinding(LocationCorrectionActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationCorrectionActivity_ViewBinding(final LocationCorrectionActivity target, View source) {
    this.target = target;

    View view;
    target.ctLocation = Utils.findRequiredViewAsType(source, R.id.ct_location, "field 'ctLocation'", CommonTitle.class);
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
    LocationCorrectionActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than null out the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctLocation = null;

    view2131492914.setOnClickListener(null);
    view2131492914 = null;
  }
}
