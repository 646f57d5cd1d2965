/*
 * Connects TVPlayFragment's annotated fields and retry handler to views in its layout, and undoes
 * that on unbind.
 */
package com.quavador.companionapp.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class TVPlayFragment_ViewBinding implements Unbinder {
  private TVPlayFragment target;

  private View btnRetryView;

  @UiThread
  public TVPlayFragment_ViewBinding(final TVPlayFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type; the string names the
    // field or method in the error raised otherwise.
    target.mLinearLayoutNull = Utils.findRequiredViewAsType(source, R.id.content_null, "field 'mLinearLayoutNull'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_tv_play, "field 'mRecyclerView'", RecyclerView.class);
    btnRetryView = Utils.findRequiredView(source, R.id.btn_retry, "method 'onViewClicked'");
    // The debouncing listener forwards retry taps to onViewClicked.
    btnRetryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TVPlayFragment target = this.target;
    // A second unbind throws instead of clearing twice; setting target to null first marks the
    // bindings as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayoutNull = null;
    target.mRecyclerView = null;

    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
