/*
 * Binds the voice-search RecyclerView into SearchDetailVoiceFragment by ID and releases it in
 * unbind.
 */
package com.selbelia.companionapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selbelia.companionapp.R;

public class SearchDetailVoiceFragment_ViewBinding implements Unbinder {
    private SearchDetailVoiceFragment target;

    @UiThread
    public SearchDetailVoiceFragment_ViewBinding(SearchDetailVoiceFragment target, View source) {
        this.target = target;

        // Throws if the ID is missing or is not a RecyclerView; the field text only labels the
        // error.
        target.mMusicRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_detail_voice_recyclerView, "field 'mMusicRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchDetailVoiceFragment target = this.target;
        // target is cleared below, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMusicRecyclerView = null;
    }
}
