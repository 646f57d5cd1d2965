/*
 * Binds the views of a fragment's layout to its fields and sends clicks on four rows to the
 * fragment's handler methods. The constructor does every lookup from the given root view, and
 * unbind undoes them. Each clickable row's view is also kept in a field of this binding, so that
 * unbind can detach its listener later. The white-list and contact rows are stored on the fragment
 * as well, but the two permission rows are only click targets. unbind may run only once;
 * afterwards the fragment's bound fields are null.
 */
package com.quavador.dev.assistant.ui.profile.wechat;

import android.view.View;
import android.widget.TextView;

import android.support.constraint.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.dev.assistant.R;
import com.quavador.companionapp.module.commonui.SettingsItemLayout;

public class WechatFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value means the bindings were already cleared.
   */
  private WechatFragment target;

  /**
   * Kept only so that unbind can remove this row's click listener.
   */
  private View whiteListView;

  private View contactView;

  private View assistantPermissionView;

  private View notificationPermissionView;

  public WechatFragment_ViewBinding(final WechatFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, this throws with the quoted field name
    // in the message, so layout ids must stay in step with these lookups.
    target.swWechatReceive = Utils.findRequiredViewAsType(source, R.id.id_wechat_receive, "field 'swWechatReceive'", SettingsItemLayout.class);
    // One lookup serves as both the field value and the click source, which is why the description
    // names both the field and the method.
    view = Utils.findRequiredView(source, R.id.id_wechat_white_list, "field 'swWhiteList' and method 'onWhiteClicked'");
    target.swWhiteList = Utils.castView(view, R.id.id_wechat_white_list, "field 'swWhiteList'", SettingsItemLayout.class);
    whiteListView = view;
    // The debouncing listener drops clicks that arrive before an earlier debounced click has been
    // handled, so a quick double tap runs onWhiteClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhiteClicked();
      }
    });
    // These hint texts are bound by generic numbered ids, so renaming those ids in the layout
    // breaks this lookup at runtime.
    target.uploadHint = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'uploadHint'", TextView.class);
    target.wxLongTextHint = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'wxLongTextHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_contact, "field 'wechatContact' and method 'onContactClicked'");
    target.wechatContact = Utils.castView(view, R.id.wechat_contact, "field 'wechatContact'", SettingsItemLayout.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClicked();
      }
    });
    target.swWechatShieldLongText = Utils.findRequiredViewAsType(source, R.id.id_wechat_shield_long_text, "field 'swWechatShieldLongText'", SettingsItemLayout.class);
    target.tvWechatSpeak = Utils.findRequiredViewAsType(source, R.id.textView15, "field 'tvWechatSpeak'", TextView.class);
    target.groupWechatReceive = Utils.findRequiredViewAsType(source, R.id.group_wechat_receive, "field 'groupWechatReceive'", Group.class);
    // This row gets no field on the fragment; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.ly_goto_assistant_permission, "method 'onGotoAssistantPermission'");
    assistantPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoAssistantPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_goto_notification_permission, "method 'onGotoNotificationPermission'");
    notificationPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoNotificationPermission();
      }
    });
  }

  @Override
  public void unbind() {
    WechatFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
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

    // Removing each listener drops the anonymous listener's reference to the fragment, so a view
    // that outlives the fragment does not keep it reachable.
    whiteListView.setOnClickListener(null);
    whiteListView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    assistantPermissionView.setOnClickListener(null);
    assistantPermissionView = null;
    notificationPermissionView.setOnClickListener(null);
    notificationPermissionView = null;
  }
}
