/*
 * Stand-in for GraceViewPager (com.lancewu.graceviewpager): a ViewPager that draws into its padding,
 * so that the neighbouring pages show beside the current one, with the page margin and transformer
 * given.
 */
package com.lancewu.graceviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class GraceViewPager extends ViewPager {

    public GraceViewPager(Context context) {
        this(context, null);
    }

    public GraceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setClipChildren(false);
    }

    public void setGracePageMargin(int marginPixels) {
        setPageMargin(marginPixels);
    }

    public void setGracePageTransformer(boolean reverseDrawingOrder, GracePageTransformer transformer) {
        setPageTransformer(reverseDrawingOrder, transformer);
    }
}
