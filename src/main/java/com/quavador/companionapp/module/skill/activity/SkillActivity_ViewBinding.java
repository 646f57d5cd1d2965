/*
 * Binds SkillActivity's views. The constructor looks up the title, WebView and no-service layout
 * into the activity's fields and attaches debounced click listeners that call retry and
 * onBackViewClicked. unbind undoes all of this, using the kept view fields to detach the
 * listeners.
 */
package com.quavador.companionapp.module.skill.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.skill.R;

public class SkillActivity_ViewBinding implements Unbinder {
  private SkillActivity target;

  private View view2131492919;

  private View view2131492911;

  @UiThread
  public SkillActivity_ViewBinding(SkillActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkillActivity_ViewBinding(final SkillActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.ct_skill, "field 'mCommonTitle'", CommonTitle.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mNoServiceLayout = Utils.findRequiredViewAsType(source, R.id.no_service_layout, "field 'mNoServiceLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    view2131492919 = view;
    // The debounced listener ignores a click that arrives before the previous click's reset has
    // run, so a quick double tap calls retry once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    view2131492911 = view;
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
    SkillActivity target = this.target;
    // Clearing target first makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
    target.mWebview = null;
    target.mNoServiceLayout = null;

    // Removing the listeners stops these views from holding the activity.
    view2131492919.setOnClickListener(null);
    view2131492919 = null;
    view2131492911.setOnClickListener(null);
    view2131492911 = null;
  }
}
