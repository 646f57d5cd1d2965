/*
 * Binds the friend-list fragment's views. The constructor looks up six views by id in the given
 * source view and stores them in the fragment's fields, and unbind clears those same fields. An
 * instance holds the fragment until unbind, so unbind should be called once, after the views are
 * no longer used; a second call throws.
 */
package com.quavador.companion.module.wechat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.SettingsItemLayout;

public class WechatFriendListFragment_ViewBinding implements Unbinder {
    private WechatFriendListFragment target;

    @UiThread
    public WechatFriendListFragment_ViewBinding(WechatFriendListFragment target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the field if the id is missing
        // from source or the view has the wrong type, so the layout must contain every one of
        // these ids.
        target.idWechatShieldGroupMsg = Utils.findRequiredViewAsType(source, R.id.id_wechat_shield_group_msg, "field 'idWechatShieldGroupMsg'", SettingsItemLayout.class);
        target.lyWechatShieldGroupMsg = Utils.findRequiredViewAsType(source, R.id.ly_wechat_shield_group_msg, "field 'lyWechatShieldGroupMsg'", LinearLayout.class);
        target.layoutFoundList = Utils.findRequiredView(source, R.id.layout_found_list, "field 'layoutFoundList'");
        target.layoutNotFoundList = Utils.findRequiredView(source, R.id.layout_not_found_list, "field 'layoutNotFoundList'");
        target.tvNotFoundList = Utils.findRequiredViewAsType(source, R.id.tv_not_found_list, "field 'tvNotFoundList'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WechatFriendListFragment target = this.target;
        // Clearing target first turns the null check into a guard: a second call on the same
        // binding sees null and throws.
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
