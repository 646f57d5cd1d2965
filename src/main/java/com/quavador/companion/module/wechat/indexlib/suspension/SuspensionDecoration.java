/*
 * Groups a RecyclerView of NameBean items by tag. getItemOffsets reserves a title-height gap above
 * each item whose tag differs from the one before it, and onDraw paints the letter title into that
 * gap. onDrawOver paints a pinned title for the top visible item's group over the list. Positions
 * index straight into the list given to setData, so it has to match the adapter's items and order.
 */
package com.quavador.companion.module.wechat.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.quavador.companion.module.wechat.indexlib.NameBean;

import java.util.List;

/**
 * 分组标题：在每组（索引字母相同）的第一项上方画出字母标题，列表顶部的标题悬停
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<NameBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    /**
     * Title height in pixels; it defaults to 30 dp, and setTitleHeight also takes pixels.
     */
    private int mTitleHeight;
    private int mColorTitleBg = 0xFFF2F2F2;
    private int mColorTitleFont = 0xFF999999;
    private Drawable mDivider;
    private final int mPaddingLeft;

    public SuspensionDecoration(Context context) {
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics());
        mPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        mColorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        mColorTitleFont = colorTitleFont;
        return this;
    }

    public SuspensionDecoration setDivider(Drawable divider) {
        mDivider = divider;
        return this;
    }

    public SuspensionDecoration setData(List<NameBean> datas) {
        mDatas = datas;
        return this;
    }

    private boolean isGroupFirst(int position) {
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return false;
        }
        // Position 0 starts a group; any other item starts one when its tag differs from the
        // previous item's, for example tag B after tag A.
        return position == 0 || !mDatas.get(position).getSuspensionTag()
                .equals(mDatas.get(position - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses the layout position, as onDraw does for the same child, so the gap and its title
        // line up.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, isGroupFirst(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (isGroupFirst(position)) {
                // The title sits directly above the child, inside the gap getItemOffsets left, and
                // ends at the child's top margin.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, bottom, mDatas.get(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDatas == null || mDatas.isEmpty() || parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = ((RecyclerView.LayoutParams) first.getLayoutParams()).getViewLayoutPosition();
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        String tag = mDatas.get(position).getSuspensionTag();
        int top = parent.getPaddingTop();
        // 下一组的标题把悬停标题推上去
        if (position + 1 < mDatas.size() && isGroupFirst(position + 1) && first.getBottom() < top + mTitleHeight) {
            // For example, with no padding, a title height of 90 and the first child's bottom at
            // 60, the top becomes -30, so the title slides up with the end of its group.
            top = first.getBottom() - mTitleHeight;
        }
        // Drawn last, so it covers the in-list title of the same group as that title scrolls under
        // it.
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, top + mTitleHeight, tag);
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(left, top, right, bottom, mPaint);
        if (mDivider != null) {
            // The divider hugs the title's bottom edge at its intrinsic height.
            mDivider.setBounds(left, bottom - mDivider.getIntrinsicHeight(), right, bottom);
            mDivider.draw(c);
        }
        mPaint.setColor(mColorTitleFont);
        mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline is the vertical middle plus half the measured text height, which centers
        // the glyphs roughly.
        c.drawText(tag, left + mPaddingLeft, top + (bottom - top) / 2f + mBounds.height() / 2f, mPaint);
    }
}
