/*
 * Binds the activity's web view field from its layout: the one-argument constructor looks it up
 * from the window's decor view, and unbind clears the field and the target.
 */
package com.quavador.companion.module.carcontrol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.dca.web.CustomWebview;

public class CarFlowRechargeActivity_ViewBinding implements Unbinder {
    private CarFlowRechargeActivity target;

    @UiThread
    public CarFlowRechargeActivity_ViewBinding(CarFlowRechargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CarFlowRechargeActivity_ViewBinding(CarFlowRechargeActivity target, View source) {
        this.target = target;

        // Fails if R.id.webview is missing or not a CustomWebview, naming the field in the
        // message.
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", CustomWebview.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarFlowRechargeActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebview = null;
    }
}
