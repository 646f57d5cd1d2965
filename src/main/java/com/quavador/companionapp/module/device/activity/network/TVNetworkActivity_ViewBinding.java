/*
 * Connects TVNetworkActivity's five annotated fields to views found under a source view, and sends
 * clicks on the tutorial button, the retry text and the close icon to the activity's handlers.
 * unbind() undoes this and may run only once. The header, ripple view and list are plain lookups
 * with no listeners. The close icon is bound only for its click and has no field.
 */
package com.quavador.companionapp.module.device.activity.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.widget.WaterRippleView;

public class TVNetworkActivity_ViewBinding implements Unbinder {
  private TVNetworkActivity target;

  private View view2131492938;

  private View view2131493491;

  private View view2131493162;

  @UiThread
  public TVNetworkActivity_ViewBinding(TVNetworkActivity target) {
    // The decor view is the search root, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVNetworkActivity_ViewBinding(final TVNetworkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout that does not match fails when binding runs.
    target.tvHeadTvNetwork = Utils.findRequiredViewAsType(source, R.id.tv_head_tv_network, "field 'tvHeadTvNetwork'", TextView.class);
    target.wrvTvNetwork = Utils.findRequiredViewAsType(source, R.id.wrv_tv_network, "field 'wrvTvNetwork'", WaterRippleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_tv_network, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_view_tutorial, "field 'btnViewTutorial' and method 'onTutorialViewClicked'");
    target.btnViewTutorial = Utils.castView(view, R.id.btn_view_tutorial, "field 'btnViewTutorial'", TextView.class);
    // The clickable views are kept only so that unbind() can remove their listeners.
    view2131492938 = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has just handled,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTutorialViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again_tv_network, "field 'tvAgainTvNetwork' and method 'onAgainViewClicked'");
    target.tvAgainTvNetwork = Utils.castView(view, R.id.tv_again_tv_network, "field 'tvAgainTvNetwork'", TextView.class);
    view2131493491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgainViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_prepare_close, "method 'onBackViewClicked'");
    view2131493162 = view;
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
    TVNetworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeadTvNetwork = null;
    target.wrvTvNetwork = null;
    target.mRecyclerView = null;
    target.btnViewTutorial = null;
    target.tvAgainTvNetwork = null;

    view2131492938.setOnClickListener(null);
    view2131492938 = null;
    view2131493491.setOnClickListener(null);
    view2131493491 = null;
    view2131493162.setOnClickListener(null);
    view2131493162 = null;
  }
}
