/*
 * Binds the permission screen's views into the activity's fields and connects five of them to its
 * click handlers; unbind undoes both. The two-argument constructor looks up each view by id under
 * the given root, and Utils fails with the description string if a required view is missing or has
 * the wrong type. The one-argument form uses the window's decor view as that root. Each clickable
 * view is also kept in a field of its own so its listener can be removed later.
 */
package com.quavador.companion.module.wechat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuthorityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AuthorityActivity target;

  /**
   * These views are held here, apart from the activity's fields, because unbind clears those
   * fields first and still needs the views to remove their listeners.
   */
  private View authorityAssistBtnView;

  private View authorityNotifBtnView;

  private View authorityWechatContactBtnView;

  private View authorityConnectButtonView;

  private View backAuthorityView;

  @UiThread
  public AuthorityActivity_ViewBinding(AuthorityActivity target) {
    // Searching from the decor view covers the whole window, so the activity's content view must
    // already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorityActivity_ViewBinding(final AuthorityActivity target, View source) {
    this.target = target;

    View view;
    // Each field-and-method description string is used only in the error raised when the view
    // cannot be found or cast.
    view = Utils.findRequiredView(source, R.id.authority_assist_btn, "field 'authority_assist_btn' and method 'onGotoAssistantPermission'");
    target.authority_assist_btn = Utils.castView(view, R.id.authority_assist_btn, "field 'authority_assist_btn'", Button.class);
    authorityAssistBtnView = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoAssistantPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.authority_notif_btn, "field 'authority_notif_btn' and method 'onGotoNotificationPermission'");
    target.authority_notif_btn = Utils.castView(view, R.id.authority_notif_btn, "field 'authority_notif_btn'", Button.class);
    authorityNotifBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoNotificationPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.authority_wechat_contact_btn, "field 'authority_wechat_contact_btn' and method 'onContactClicked'");
    target.authority_wechat_contact_btn = Utils.castView(view, R.id.authority_wechat_contact_btn, "field 'authority_wechat_contact_btn'", Button.class);
    authorityWechatContactBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClicked();
      }
    });
    // The time text and, further down, the battery group have no click handler, so they are
    // assigned through a typed lookup and no extra view field is kept for them.
    target.authority_wechat_contact_time = Utils.findRequiredViewAsType(source, R.id.authority_wechat_contact_time, "field 'authority_wechat_contact_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.authority_connect_button, "field 'authority_connect_button' and method 'onClickBatteryIgnore'");
    target.authority_connect_button = Utils.castView(view, R.id.authority_connect_button, "field 'authority_connect_button'", Button.class);
    authorityConnectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBatteryIgnore();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_authority, "field 'back_authority' and method 'appBack'");
    target.back_authority = Utils.castView(view, R.id.back_authority, "field 'back_authority'", ImageView.class);
    backAuthorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appBack();
      }
    });
    target.groupBattery = Utils.findRequiredViewAsType(source, R.id.group_battery, "field 'groupBattery'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorityActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view references lets the views be released even if this binding
    // object outlives them.
    target.authority_assist_btn = null;
    target.authority_notif_btn = null;
    target.authority_wechat_contact_btn = null;
    target.authority_wechat_contact_time = null;
    target.authority_connect_button = null;
    target.back_authority = null;
    target.groupBattery = null;

    // Removing each listener drops the anonymous listener objects that hold a reference to the
    // activity.
    authorityAssistBtnView.setOnClickListener(null);
    authorityAssistBtnView = null;
    authorityNotifBtnView.setOnClickListener(null);
    authorityNotifBtnView = null;
    authorityWechatContactBtnView.setOnClickListener(null);
    authorityWechatContactBtnView = null;
    authorityConnectButtonView.setOnClickListener(null);
    authorityConnectButtonView = null;
    backAuthorityView.setOnClickListener(null);
    backAuthorityView = null;
  }
}
