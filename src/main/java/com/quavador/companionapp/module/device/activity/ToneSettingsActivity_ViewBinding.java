/*
 * Connects ToneSettingsActivity to its layout. It looks up the title and the list by id into the
 * activity's fields, and it routes clicks on the back view to onClick through a debouncing
 * listener. unbind undoes both steps.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;

public class ToneSettingsActivity_ViewBinding implements Unbinder {
  private ToneSettingsActivity target;

  private View backView;

  @UiThread
  public ToneSettingsActivity_ViewBinding(ToneSettingsActivity target) {
    // With no root given, lookups start from the activity window's decor view, so the whole layout
    // is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToneSettingsActivity_ViewBinding(final ToneSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field when the id is missing or has
    // another view type, rather than leaving a null field.
    target.ctToneSettings = Utils.findRequiredViewAsType(source, R.id.ct_tone_settings, "field 'ctToneSettings'", CommonTitle.class);
    target.rlTone = Utils.findRequiredViewAsType(source, R.id.rl_tone, "field 'rlTone'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToneSettingsActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of quietly running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctToneSettings = null;
    target.rlTone = null;

    // Removing the listener stops the back view from keeping the activity reachable after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
