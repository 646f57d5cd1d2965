/*
 * Lets a list's own scrolling be turned off so that an enclosing view does the scrolling.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose scrolling can be switched off (for lists inside scrolling pages).
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    /**
     * True by default. When false, both axes report no scrolling.
     */
    private boolean mScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // The superclass still decides which axis can scroll, so the flag can only take scrolling
        // away.
        return mScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mScrollEnabled && super.canScrollHorizontally();
    }
}
