/*
 * Binds the activity's four buttons by resource id into its fields and routes each button's clicks
 * to its handler method. The constructor repeats the same steps for each button: find the required
 * view, cast it to Button, keep it, attach a listener. unbind reverses all of this exactly once.
 */
package com.quavador.companion.module.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companion.module.wechat.R;

public class WecomeChatActivity_ViewBinding implements Unbinder {
  private WecomeChatActivity target;

  private View assistBtnView;
  private View notifBtnView;
  private View contactBtnView;
  private View finishBtnView;

  @UiThread
  public WecomeChatActivity_ViewBinding(WecomeChatActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity has set its
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WecomeChatActivity_ViewBinding(final WecomeChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and
    // method so the error points to the binding that broke.
    view = Utils.findRequiredView(source, R.id.welcome_assist_btn, "field 'welcome_assist_btn' and method 'onGotoAssistantPermission'");
    target.welcome_assist_btn = Utils.castView(view, R.id.welcome_assist_btn, "field 'welcome_assist_btn'", Button.class);
    assistBtnView = view;
    // The debouncing listener filters rapid repeat taps, so a double tap does not open Settings
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoAssistantPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_notif_btn, "field 'welcome_notif_btn' and method 'onGotoNotificationPermission'");
    target.welcome_notif_btn = Utils.castView(view, R.id.welcome_notif_btn, "field 'welcome_notif_btn'", Button.class);
    notifBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoNotificationPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_wechat_contact_btn, "field 'welcome_wechat_contact_btn' and method 'onContactClicked'");
    target.welcome_wechat_contact_btn = Utils.castView(view, R.id.welcome_wechat_contact_btn, "field 'welcome_wechat_contact_btn'", Button.class);
    contactBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_finish_btn, "field 'welcome_finish_btn' and method 'welcome_finish_btn'");
    target.welcome_finish_btn = Utils.castView(view, R.id.welcome_finish_btn, "field 'welcome_finish_btn'", Button.class);
    finishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.welcome_finish_btn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WecomeChatActivity target = this.target;
    // The target is cleared first, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.welcome_assist_btn = null;
    target.welcome_notif_btn = null;
    target.welcome_wechat_contact_btn = null;
    target.welcome_finish_btn = null;

    // Listeners are removed so the kept views stop referring, through the anonymous listeners, to
    // the activity.
    assistBtnView.setOnClickListener(null);
    assistBtnView = null;
    notifBtnView.setOnClickListener(null);
    notifBtnView = null;
    contactBtnView.setOnClickListener(null);
    contactBtnView = null;
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
  }
}
