/*
 * Binds PhonicFragment's empty-content panel and RecyclerView to its fields, and routes taps on
 * the retry button to its retry method. The constructor finds each required view in the given root
 * and keeps the retry view. A single unbind call then clears the fields and the listener, and a
 * second call throws.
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

public class PhonicFragment_ViewBinding implements Unbinder {
    private PhonicFragment target;

    /**
     * Held only so unbind can detach its listener; the fragment has no field for this button.
     */
    private View retryView;

    @UiThread
    public PhonicFragment_ViewBinding(final PhonicFragment target, View source) {
        this.target = target;

        target.mLinearLayoutNull = Utils.findRequiredViewAsType(source, R.id.content_null, "field 'mLinearLayoutNull'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_phonic, "field 'mRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retry'");
        retryView = view;
        // The debouncing listener ignores a tap that comes too soon after the previous one, so a
        // quick double tap triggers only one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retry();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhonicFragment target = this.target;
        // A cleared target marks bindings already released, and a repeated unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearLayoutNull = null;
        target.mRecyclerView = null;

        retryView.setOnClickListener(null);
        retryView = null;
    }
}
