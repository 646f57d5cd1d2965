/*
 * Binds the three views of SearchDetailMusicFragment by ID and later releases them. The
 * constructor looks up each view in source and assigns it to the fragment's package-visible
 * fields. unbind sets those fields to null and drops the target.
 */
package com.selbelia.companionapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbelia.companionapp.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SearchDetailMusicFragment_ViewBinding implements Unbinder {
    private SearchDetailMusicFragment target;

    @UiThread
    public SearchDetailMusicFragment_ViewBinding(SearchDetailMusicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing or has another type; the field text
        // only appears in that error message.
        target.mMusicRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_detail_music_recyclerView, "field 'mMusicRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mLinearLayoutNull = Utils.findRequiredViewAsType(source, R.id.content_null, "field 'mLinearLayoutNull'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDetailMusicFragment target = this.target;
        // target is set to null below, so a second unbind call ends up here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMusicRecyclerView = null;
        target.mRefreshLayout = null;
        target.mLinearLayoutNull = null;
    }
}
