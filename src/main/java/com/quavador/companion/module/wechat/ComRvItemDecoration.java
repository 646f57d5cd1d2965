/*
 * Draws a divider line below each visible RecyclerView row except the last, inset by fixed left
 * and right paddings. A divider whose bottom does not pass below a given title height from the
 * list's top is skipped. Drawing happens in onDrawOver, so dividers are painted on top of the row
 * content. No item offsets are set, so rows are not spaced apart to make room for them.
 */
package com.quavador.companion.module.wechat;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目分割线
 */
public class ComRvItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int mTitleHeight;
    //左右分割线距离
    private int mPaddLeft, mPaddRight;

    public ComRvItemDecoration(Drawable mDivider, int paddLeft, int paddRight, int titleHeight) {
        this.mDivider = mDivider;
        this.mPaddLeft = paddLeft;
        this.mPaddRight = paddRight;
        mTitleHeight = titleHeight;
    }

    /**
     * With a title height of 0, only a divider whose bottom is at or above the list's top edge is
     * skipped.
     */
    public ComRvItemDecoration(Drawable mDivider, int paddLeft, int paddRight) {
        this.mDivider = mDivider;
        this.mPaddLeft = paddLeft;
        this.mPaddRight = paddRight;
        this.mTitleHeight = 0;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        drawVertical(c, parent);
    }

    // 绘制垂直方向分隔线
    private void drawVertical(Canvas c, RecyclerView parent) {
        // The right edge is the same for every row, so it is computed once before the loop.
        int right = parent.getWidth() - mPaddRight;
        int childCount = parent.getChildCount();
        // Only attached children are visited, so "last" means the last visible row, not
        // necessarily the adapter's last item.
        for (int i = 0; i < childCount - 1; i++) {//不包含最后一个item
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = mPaddLeft;
            // Example: a row with bottom 120, bottomMargin 0 and a 2-pixel divider gets a divider
            // from y 120 to 122; with a title height of 150 it is skipped because 122 is not
            // greater than 150.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            if (bottom > mTitleHeight) {// 标题区域内的分割线不绘制
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
