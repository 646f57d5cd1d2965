/*
 * Looks up six views of the friend-list layout in the constructor and stores them in the
 * fragment's fields; unbind sets the same fields back to null. Only field bindings are made here,
 * so there are no click listeners to detach. Each lookup throws when its id is missing or its view
 * has the wrong type, so the layout must keep all six ids.
 */
package com.quavador.dev.assistant.ui.profile.wechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.ui.widget.SettingsItemLayout;

public class WechatFriendListFragment_ViewBinding implements Unbinder {
  private WechatFriendListFragment target;

  public WechatFriendListFragment_ViewBinding(WechatFriendListFragment target, View source) {
    this.target = target;

    target.idWechatShieldGroupMsg = Utils.findRequiredViewAsType(source, R.id.id_wechat_shield_group_msg, "field 'idWechatShieldGroupMsg'", SettingsItemLayout.class);
    target.lyWechatShieldGroupMsg = Utils.findRequiredViewAsType(source, R.id.ly_wechat_shield_group_msg, "field 'lyWechatShieldGroupMsg'", LinearLayout.class);
    // These two rows are bound as plain View, with no cast, because the fragment only toggles
    // their visibility.
    target.layoutFoundList = Utils.findRequiredView(source, R.id.layout_found_list, "field 'layoutFoundList'");
    target.layoutNotFoundList = Utils.findRequiredView(source, R.id.layout_not_found_list, "field 'layoutNotFoundList'");
    target.tvNotFoundList = Utils.findRequiredViewAsType(source, R.id.tv_not_found_list, "field 'tvNotFoundList'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WechatFriendListFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idWechatShieldGroupMsg = null;
    target.lyWechatShieldGroupMsg = null;
    target.layoutFoundList = null;
    target.layoutNotFoundList = null;
    target.tvNotFoundList = null;
    target.mRv = null;
  }
}
