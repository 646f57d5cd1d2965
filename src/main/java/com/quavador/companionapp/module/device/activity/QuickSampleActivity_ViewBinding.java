/*
 * Binds QuickSampleActivity's title and two RecyclerView fields from a view tree, and sends clicks
 * on R.id.back to onBackViewClicked. The constructor runs on the UI thread after the layout
 * exists. unbind reverses every assignment exactly once.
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

public class QuickSampleActivity_ViewBinding implements Unbinder {
  private QuickSampleActivity target;

  private View view1031;

  @UiThread
  public QuickSampleActivity_ViewBinding(QuickSampleActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickSampleActivity_ViewBinding(final QuickSampleActivity target, View source) {
    this.target = target;

    View view;
    target.ctQuickSample = Utils.findRequiredViewAsType(source, R.id.ct_quick_sample, "field 'ctQuickSample'", CommonTitle.class);
    target.rlSampleLeft = Utils.findRequiredViewAsType(source, R.id.rl_sample_left, "field 'rlSampleLeft'", RecyclerView.class);
    target.rlSampleRight = Utils.findRequiredViewAsType(source, R.id.rl_sample_right, "field 'rlSampleRight'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    // Kept so unbind can detach the listener from the exact view it was attached to.
    view1031 = view;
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
    QuickSampleActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctQuickSample = null;
    target.rlSampleLeft = null;
    target.rlSampleRight = null;

    view1031.setOnClickListener(null);
    view1031 = null;
  }
}
