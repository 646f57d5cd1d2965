/*
 * Binds the list fragment's eight views. The constructor finds each view by id in source and
 * assigns it to the matching fragment field, and unbind sets them all back to null. Binding must
 * happen before any use of these fields, and unbind is allowed only once per binding.
 */
package com.quavador.companion.module.wechat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companion.module.wechat.indexlib.IndexBar.widget.IndexBar;
import com.quavador.companionapp.module.commonui.EmptyRecyclerView;

public class WechatListFragment_ViewBinding implements Unbinder {
    private WechatListFragment target;

    @UiThread
    public WechatListFragment_ViewBinding(WechatListFragment target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw IllegalStateException
        // naming the field, so the layout must provide all eight views.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mSearchRv'", EmptyRecyclerView.class);
        target.mFriendGroup = Utils.findRequiredViewAsType(source, R.id.gp_list, "field 'mFriendGroup'", Group.class);
        target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
        target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
        target.searchIpt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchIpt'", EditText.class);
        // Looked up as a plain View because the fragment only uses it as the search list's empty
        // view.
        target.emptyView = Utils.findRequiredView(source, R.id.layout_empty, "field 'emptyView'");
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_not_found_list, "field 'tvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WechatListFragment target = this.target;
        // A second unbind finds target already cleared and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mSearchRv = null;
        target.mFriendGroup = null;
        target.mIndexBar = null;
        target.mTvSideBarHint = null;
        target.searchIpt = null;
        target.emptyView = null;
        target.tvEmpty = null;
    }
}
