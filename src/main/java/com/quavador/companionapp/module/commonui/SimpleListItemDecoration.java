/*
 * Reserves a thin gap after each item and paints a divider into it. The gap is below the item in
 * vertical lists and to its right otherwise. getItemOffsets makes the room, and onDraw, which
 * draws under the items, fills it. Vertical lists can use a drawable, inset from the left, in
 * place of the grey rectangle.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px divider between list items (vertical or horizontal lists).
 */
public class SimpleListItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mOrientation;
    private final int mSize;
    private Drawable mDrawable;
    private int mInset;

    public SimpleListItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // Half a dp, truncated, but never less than 1px. Density 2 or 3 gives 1px; density 4 gives
        // 2px.
        mSize = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f));
        mPaint.setColor(0xFFE5E5E5);
    }

    /**
     * Draws the divider with this drawable (its intrinsic height), inset from the left.
     */
    public void setDrawable(Drawable drawable) {
        setDrawable(drawable, 0);
    }

    public void setDrawable(Drawable drawable, int inset) {
        mDrawable = drawable;
        mInset = inset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than LinearLayoutManager.VERTICAL is treated as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Covers only the attached children. Each one, including the last visible item, gets a
        // divider after it.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The drawable is used only in vertical lists; in horizontal lists setDrawable changes
            // nothing.
            if (mDrawable != null && mOrientation == LinearLayoutManager.VERTICAL) {
                // The drawable's intrinsic height, but never less than mSize, so a drawable
                // reporting -1 still gets mSize.
                int height = Math.max(mSize, mDrawable.getIntrinsicHeight());
                // Spans from the left padding plus the inset to the right padding, starting at the
                // item's bottom edge.
                mDrawable.setBounds(parent.getPaddingLeft() + mInset, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height);
                mDrawable.draw(c);
            } else if (mOrientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + mSize, mPaint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + mSize,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
