/*
 * Lets a page turn a list's scrolling off and on by combining a flag with the normal
 * LinearLayoutManager answers; scrolling is on until setScrollEnabled(false).
 */
package com.quavador.companionapp.module.device.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose scrolling can be turned off, for short lists inside a page.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Off blocks both directions. On gives back the orientation's own answer, so a vertical
        // manager still refuses horizontal scrolling.
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
