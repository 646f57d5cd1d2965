/*
 * Stand-in for GraceViewPager (com.lancewu.graceviewpager): a page transformer that gets each page's
 * position measured from the pager's padded content area (0 = centred page, ±1 = one page and margin
 * away), which a padded pager showing its neighbours otherwise skews.
 */
package com.lancewu.graceviewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class GracePageTransformer implements ViewPager.PageTransformer {

    private final GracePagerAdapter adapter;

    public GracePageTransformer(@NonNull GracePagerAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void transformPageWithCorrectPosition(@NonNull View view, float position);

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (page.getParent() instanceof ViewPager && page.getWidth() > 0) {
            ViewPager pager = (ViewPager) page.getParent();
            if (pager.getAdapter() == adapter) {
                position = (page.getLeft() - pager.getScrollX() - pager.getPaddingLeft())
                        / (float) (page.getWidth() + pager.getPageMargin());
            }
        }
        transformPageWithCorrectPosition(page, position);
    }
}
