/*
 * Binds ChildAsrSettingsActivity to its layout: the title and switch views are stored in the
 * activity's fields, and the back view gets a debounced listener that calls onViewClicked. unbind,
 * allowed once, nulls those fields and removes the listener.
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
import com.kyleduo.switchbutton.SwitchButton;

public class ChildAsrSettingsActivity_ViewBinding implements Unbinder {
  private ChildAsrSettingsActivity target;

  private View view2131492914;

  @UiThread
  public ChildAsrSettingsActivity_ViewBinding(ChildAsrSettingsActivity target) {
    // The search root is the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildAsrSettingsActivity_ViewBinding(final ChildAsrSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.ctChildAsrSettings = Utils.findRequiredViewAsType(source, R.id.ct_child_asr_settings, "field 'ctChildAsrSettings'", CommonTitle.class);
    // Fails with the field description if the view is missing or is not a SwitchButton.
    target.sbtChildAsr = Utils.findRequiredViewAsType(source, R.id.sbt_child_asr, "field 'sbtChildAsr'", SwitchButton.class);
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
    ChildAsrSettingsActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctChildAsrSettings = null;
    target.sbtChildAsr = null;

    view2131492914.setOnClickListener(null);
    view2131492914 = null;
  }
}
