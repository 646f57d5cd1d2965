/*
 * Connects the back view and the right title view of ChangeUserNameActivity to its two click
 * handlers, and detaches them in unbind. No activity fields are assigned, because that activity
 * finds its own views. Only the two clickable views are kept, so their listeners can be removed
 * later.
 */
package com.selbelia.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selbelia.companionapp.R;

public class ChangeUserNameActivity_ViewBinding implements Unbinder {
  private ChangeUserNameActivity target;

  private View backView;

  private View tvRightView;

  @UiThread
  public ChangeUserNameActivity_ViewBinding(ChangeUserNameActivity target) {
    // Searches the whole activity layout by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeUserNameActivity_ViewBinding(final ChangeUserNameActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, naming the handler method in the message.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackIconClickListener'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIconClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onRightClickListener'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClickListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws here instead of failing on the listener references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener stops this view from keeping the activity reachable through the
    // anonymous handler.
    backView.setOnClickListener(null);
    backView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
