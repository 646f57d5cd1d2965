package com.quavador.companionapp.module.home.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 头部滚动辅助: tells HeaderScrollView whether the inner scrollable view stands at its top.
 */
public class HeaderScrollHelper {

    /** The screen hands its inner scrollable view to HeaderScrollView through this. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mCurrentScrollableContainer = container;
    }

    /** True when the inner view can't scroll further up (or there is none). */
    public boolean isTop() {
        View view = mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager lm = ((RecyclerView) view).getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                int first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                View child = view instanceof RecyclerView ? ((RecyclerView) view).getChildAt(0) : null;
                return first <= 0 && (child == null || child.getTop() >= 0);
            }
        }
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            View child = list.getChildAt(0);
            return list.getFirstVisiblePosition() == 0 && (child == null || child.getTop() >= 0);
        }
        if (view instanceof ScrollView) {
            return view.getScrollY() <= 0;
        }
        return !view.canScrollVertically(-1);
    }
}
