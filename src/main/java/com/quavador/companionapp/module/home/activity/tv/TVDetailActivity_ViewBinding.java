/*
 * Connects three views of TVDetailActivity to its handlers: the back icon to onBackClick, the
 * show-all label to onAllClick and the close icon to onCloseClick. Each view is kept so unbind can
 * detach it. The one-argument constructor searches from the activity's decor view.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class TVDetailActivity_ViewBinding implements Unbinder {
  private TVDetailActivity target;

  private View ivBackView;

  private View allView;

  private View closeView;

  @UiThread
  public TVDetailActivity_ViewBinding(TVDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVDetailActivity_ViewBinding(final TVDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_child_back, "method 'onBackClick'");
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back calls finish
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_activity_tv_detail_nomal_all, "method 'onAllClick'");
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_activity_tv_detail_nomal_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. The first clears the target and each listener, so the views no
    // longer hold the activity through the click closures.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    ivBackView.setOnClickListener(null);
    ivBackView = null;
    allView.setOnClickListener(null);
    allView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
