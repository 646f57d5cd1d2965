/*
 * Binds WechatFragment to its inflated layout. The constructor finds each required view by id,
 * sets the matching fragment field, and attaches debouncing click listeners that call the
 * fragment's handler methods. The clicked views are kept in the view-numbered fields so unbind can
 * remove their listeners later. unbind clears every field and listener and can run only once; the
 * fragment calls it from onDestroyView through its Unbinder.
 */
package com.quavador.companion.module.wechat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.SettingsItemLayout;

public class WechatFragment_ViewBinding implements Unbinder {
  private WechatFragment target;

  private View view2131493076;

  private View view2131493373;

  private View view2131493148;

  private View view2131493149;

  @UiThread
  public WechatFragment_ViewBinding(final WechatFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the description string names the
    // field in that error.
    target.swWechatReceive = Utils.findRequiredViewAsType(source, R.id.id_wechat_receive, "field 'swWechatReceive'", SettingsItemLayout.class);
    // One lookup serves both the field and the click handler, and castView then checks the type.
    view = Utils.findRequiredView(source, R.id.id_wechat_white_list, "field 'swWhiteList' and method 'onWhiteClicked'");
    target.swWhiteList = Utils.castView(view, R.id.id_wechat_white_list, "field 'swWhiteList'", SettingsItemLayout.class);
    view2131493076 = view;
    // The debouncing listener drops a click that comes right after another, so fast repeated taps
    // call onWhiteClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhiteClicked();
      }
    });
    target.uploadHint = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'uploadHint'", TextView.class);
    target.wxLongTextHint = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'wxLongTextHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_contact, "field 'wechatContact' and method 'onContactClicked'");
    target.wechatContact = Utils.castView(view, R.id.wechat_contact, "field 'wechatContact'", SettingsItemLayout.class);
    view2131493373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClicked();
      }
    });
    target.swWechatShieldLongText = Utils.findRequiredViewAsType(source, R.id.id_wechat_shield_long_text, "field 'swWechatShieldLongText'", SettingsItemLayout.class);
    target.tvWechatSpeak = Utils.findRequiredViewAsType(source, R.id.textView15, "field 'tvWechatSpeak'", TextView.class);
    target.groupWechatReceive = Utils.findRequiredViewAsType(source, R.id.group_wechat_receive, "field 'groupWechatReceive'", Group.class);
    // This view is bound only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.ly_goto_assistant_permission, "method 'onGotoAssistantPermission'");
    view2131493148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoAssistantPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_goto_notification_permission, "method 'onGotoNotificationPermission'");
    view2131493149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoNotificationPermission();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatFragment target = this.target;
    // A null target marks an instance that is already unbound, so a second call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swWechatReceive = null;
    target.swWhiteList = null;
    target.uploadHint = null;
    target.wxLongTextHint = null;
    target.wechatContact = null;
    target.swWechatShieldLongText = null;
    target.tvWechatSpeak = null;
    target.groupWechatReceive = null;

    // Removes the listeners so the views no longer refer to the fragment through them.
    view2131493076.setOnClickListener(null);
    view2131493076 = null;
    view2131493373.setOnClickListener(null);
    view2131493373 = null;
    view2131493148.setOnClickListener(null);
    view2131493148 = null;
    view2131493149.setOnClickListener(null);
    view2131493149 = null;
  }
}
