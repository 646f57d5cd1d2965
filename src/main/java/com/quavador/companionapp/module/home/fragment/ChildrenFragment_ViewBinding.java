/*
 * Binds the retry button in a ChildrenFragment view to its retry method through a debouncing click
 * listener, which ignores rapid repeat taps, and undoes that binding in unbind.
 */
package com.quavador.companionapp.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class ChildrenFragment_ViewBinding implements Unbinder {
  private ChildrenFragment target;

  private View retryView;

  @UiThread
  public ChildrenFragment_ViewBinding(final ChildrenFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails at once; otherwise the listener and both references are cleared so the
    // fragment and the view can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
