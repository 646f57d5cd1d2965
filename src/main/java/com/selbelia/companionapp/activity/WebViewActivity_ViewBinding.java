/*
 * Binds WebViewActivity's title bar and web view out of a view tree, and routes taps on the back
 * view to the activity's onBackIconClickListener through a debouncing listener. unbind reverses
 * every step. The one-argument constructor searches the window's decor view, so the activity's
 * layout has to be in place before a binding is built.
 */
package com.selbelia.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.selbelia.companionapp.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Holds the back view so that unbind can detach its click listener later.
   */
  private View view7f080061;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.webViewTitle = Utils.findRequiredViewAsType(source, R.id.web_view_title, "field 'webViewTitle'", CommonTitle.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackIconClickListener'");
    view7f080061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIconClickListener();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A binding can be cleared once only. A second unbind call throws here, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewTitle = null;
    target.webView = null;

    view7f080061.setOnClickListener(null);
    view7f080061 = null;
  }
}
