/*
 * Finds the empty-state layout and the recycler view under the fragment's root view and stores
 * them in the fragment's bound fields. It also routes retry-button clicks to the fragment's retry
 * method. unbind reverses this once, nulling the fields and detaching the listener, and throws if
 * called again.
 */
package com.quavador.companionapp.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.home.R;

public class HuibenFragment_ViewBinding implements Unbinder {
    private HuibenFragment target;

    /**
     * Retry button, kept only so unbind can remove its listener.
     */
    private View view7f0c004b;

    @UiThread
    public HuibenFragment_ViewBinding(final HuibenFragment target, View source) {
        this.target = target;

        View view;
        target.mLinearLayoutNull = Utils.findRequiredViewAsType(source, R.id.content_null, "field 'mLinearLayoutNull'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_huiben, "field 'mRecyclerView'", RecyclerView.class);
        // The retry button has no field in the fragment, so only its listener is bound here.
        view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
        view7f0c004b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retry();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HuibenFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearLayoutNull = null;
        target.mRecyclerView = null;

        view7f0c004b.setOnClickListener(null);
        view7f0c004b = null;
    }
}
