/*
 * Binds QuickAddOperationActivity's title, name field, recycler view and sample text. It routes
 * taps on the sample text, the back view and the save area to onSampleViewClicked,
 * onBackViewClicked and onSaveViewClicked. Each tapped view is kept in a field so unbind can
 * detach its listener. Unbind nulls the four activity fields and may run only once.
 */
package com.quavador.companionapp.module.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.module.device.R;

public class QuickAddOperationActivity_ViewBinding implements Unbinder {
  private QuickAddOperationActivity target;

  private View view2131493549;

  private View view2131492914;

  private View view2131493225;

  @UiThread
  public QuickAddOperationActivity_ViewBinding(QuickAddOperationActivity target) {
    // Uses the decor view as the lookup root, so lookups cover the whole layout set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickAddOperationActivity_ViewBinding(final QuickAddOperationActivity target, View source) {
    this.target = target;

    View view;
    target.ctQuickAdd = Utils.findRequiredViewAsType(source, R.id.ct_quick_add, "field 'ctQuickAdd'", CommonTitle.class);
    target.eetQuickAdd = Utils.findRequiredViewAsType(source, R.id.eet_quick_add, "field 'eetQuickAdd'", EmojiEditText.class);
    target.rlQuickAdd = Utils.findRequiredViewAsType(source, R.id.rl_quick_add, "field 'rlQuickAdd'", RecyclerView.class);
    // The sample text is both a field and a click target, so it is found once; the same view is
    // cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_quick_add_sample, "field 'tvQuickAddSample' and method 'onSampleViewClicked'");
    // castView throws if the found view is not a TextView, naming the field in its message.
    target.tvQuickAddSample = Utils.castView(view, R.id.tv_quick_add_sample, "field 'tvQuickAddSample'", TextView.class);
    view2131493549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSampleViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    view2131492914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alarm_clock_add, "method 'onSaveViewClicked'");
    // The save handler is attached to the ll_alarm_clock_add view of this layout.
    view2131493225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickAddOperationActivity target = this.target;
    // Clearing target first makes a repeated unbind throw with this message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctQuickAdd = null;
    target.eetQuickAdd = null;
    target.rlQuickAdd = null;
    target.tvQuickAddSample = null;

    view2131493549.setOnClickListener(null);
    view2131493549 = null;
    view2131492914.setOnClickListener(null);
    view2131492914 = null;
    view2131493225.setOnClickListener(null);
    view2131493225 = null;
  }
}
