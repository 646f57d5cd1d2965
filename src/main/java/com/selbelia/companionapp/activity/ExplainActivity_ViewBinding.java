/*
 * Binds ExplainActivity's title, web view and no-service layout into its fields, and wires the
 * retry and back views to its handlers. The two clickable views are also kept here, so unbind can
 * remove their listeners after clearing the activity's fields. Every lookup is required, so the
 * layout must contain all five ids before the binding is built.
 */
package com.selbelia.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.selbelia.companionapp.R;

public class ExplainActivity_ViewBinding implements Unbinder {
  private ExplainActivity target;

  /**
   * Kept only so unbind can detach the retry listener; the activity has no field for this view.
   */
  private View btnRetryView;

  /**
   * Kept only so unbind can detach the back listener.
   */
  private View backView;

  @UiThread
  public ExplainActivity_ViewBinding(ExplainActivity target) {
    // Uses the decor view as root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExplainActivity_ViewBinding(final ExplainActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws if the id is missing or the view is not of the expected class,
    // naming the field in the message.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'mCommonTitle'", CommonTitle.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mNoServiceLayout = Utils.findRequiredViewAsType(source, R.id.no_service_layout, "field 'mNoServiceLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
    btnRetryView = view;
    // Debounced, so a quick double tap on retry starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackViewClicked'");
    backView = view;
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
    // A local copy keeps the activity reachable for clearing its fields after this.target is
    // nulled.
    ExplainActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitle = null;
    target.mWebview = null;
    target.mNoServiceLayout = null;

    // Detaching the listeners removes the anonymous handlers that reference the activity.
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
