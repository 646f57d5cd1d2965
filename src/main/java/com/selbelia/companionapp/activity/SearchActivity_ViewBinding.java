/*
 * Binds SearchActivity's view fields to the views of its layout and clears them again. The
 * one-argument constructor searches from the window's decor view. The two-argument constructor
 * takes any root, looks up each id and checks its type; the quoted field name labels the error
 * raised when a view is missing or of another type. unbind nulls every field and the held
 * activity, and a second call throws IllegalStateException.
 */
package com.selbelia.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.FlowViewGroup;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.ui.CustomEditText;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; unbind sets it to null and uses that null as its
     * already-cleared marker.
     */
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow()
            .getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        // Each lookup casts to the declared field type, so a layout whose view under an id has a
        // different class fails here, not later in SearchActivity.
        target.mCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'mCancel'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mEditText'",
            CustomEditText.class);
        target.mRemove = Utils.findRequiredViewAsType(source, R.id.search_remove, "field 'mRemove'",
            ImageView.class);
        target.mFlowViewGroup = Utils.findRequiredViewAsType(source, R.id.search_fl, "field 'mFlowViewGroup'",
            FlowViewGroup.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'mRecyclerView'",
            RecyclerView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'mLinearLayout'",
            LinearLayout.class);
        target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
        target.tvNoHistory = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'tvNoHistory'",
            TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // target is cleared on the first call, so null here means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind fails even though the fields are already
        // null.
        this.target = null;

        target.mCancel = null;
        target.mEditText = null;
        target.mRemove = null;
        target.mFlowViewGroup = null;
        target.mRecyclerView = null;
        target.mLinearLayout = null;
        target.flSearch = null;
        target.tvNoHistory = null;
    }
}
