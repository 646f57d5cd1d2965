/*
 * Draws a vertical column of index labels in equal slots and maps the finger's y position to one
 * of them. While pressed, it shows the label in an optional TextView and scrolls the linked
 * LinearLayoutManager to the first item with that tag; any other touch action hides the TextView.
 * By default it shows A-Z and #, but with real index enabled, setmSourceDatas replaces these with
 * the distinct tags of the data, so setNeedRealIndex must be called before setmSourceDatas.
 */
package com.quavador.companion.module.wechat.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quavador.companion.module.wechat.indexlib.NameBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 右侧索引条：A-Z 与 #，按下某个字母时在提示框中显示它，并把列表滚到该组的第一项
 */
public class IndexBar extends View {
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Labels drawn from top to bottom, each in one mGapHeight slot.
     */
    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private boolean isNeedRealIndex;
    private List<NameBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Height of one slot in pixels: the usable height divided by the label count, truncated to an
     * integer; it stays 0 until the view has a size.
     */
    private int mGapHeight;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        mPaint.setColor(0xFF666666);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmSourceDatas(List<NameBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (isNeedRealIndex) {
            List<String> real = new ArrayList<>();
            if (sourceDatas != null) {
                for (NameBean bean : sourceDatas) {
                    String tag = bean.getSuspensionTag();
                    // Keeps first-seen order and drops duplicates, so the bar follows the list
                    // order; a list sorted by tag gives ascending letters.
                    if (!real.contains(tag)) {
                        real.add(tag);
                    }
                }
            }
            mIndexDatas = real;
        }
        // Recomputed because the label count may have changed; before layout, getHeight is 0, so
        // the slot stays 0 until onSizeChanged.
        computeGapHeight();
        return this;
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    private void computeGapHeight() {
        int count = mIndexDatas.size();
        // For example, a height of 540, no padding and 27 labels give 20 px slots; pixels lost to
        // truncation fall below the last label.
        mGapHeight = count == 0 ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / count;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeGapHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float centerY = getPaddingTop() + mGapHeight * i + mGapHeight / 2f;
            // Shifts the baseline by half of ascent plus descent so the text is vertically
            // centered on the slot center.
            canvas.drawText(mIndexDatas.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mGapHeight > 0 && !mIndexDatas.isEmpty()) {
                    // For example, with a slot of 20 and y at 47, the index is 2 (C); the clamp
                    // maps touches above or below the labels to the first or last label.
                    int index = (int) ((event.getY() - getPaddingTop()) / mGapHeight);
                    index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
                    onIndexPressed(mIndexDatas.get(index));
                }
                return true;
            // Any other action, such as UP or CANCEL, hides the popup letter.
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void onIndexPressed(String tag) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(tag);
        }
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        // Linear scan for the first item with this tag, which the offset of 0 puts at the top; a
        // tag with no items leaves the list where it is.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getSuspensionTag())) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
