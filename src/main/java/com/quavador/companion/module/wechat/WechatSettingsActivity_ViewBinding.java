/*
 * Binds the activity's title view. The one-argument constructor searches the window's decor view
 * and the two-argument one searches any given view; unbind clears the field and fails on a second
 * call.
 */
package com.quavador.companion.module.wechat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;

public class WechatSettingsActivity_ViewBinding implements Unbinder {
    private WechatSettingsActivity target;

    @UiThread
    public WechatSettingsActivity_ViewBinding(WechatSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WechatSettingsActivity_ViewBinding(WechatSettingsActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if the layout has no common_title view or that view is not
        // a CommonTitle.
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", CommonTitle.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WechatSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTitle = null;
    }
}
