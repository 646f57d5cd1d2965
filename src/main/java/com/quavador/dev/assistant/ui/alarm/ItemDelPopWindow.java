/*
 * Shows a small delete popup over the right end of a list row, tinting the row with the divider
 * color while the popup is up and setting it white again on dismiss. show inflates the content
 * view and builds the PopupWindow the first time, then reuses both. setOnDelClickListener throws
 * until show has inflated the content, so callers must call show first. hide dismisses only a
 * popup that is showing.
 */
package com.quavador.dev.assistant.ui.alarm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.quavador.dev.assistant.R;

public class ItemDelPopWindow {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mPopContentView;
    private View mAnchorView;
    private View.OnClickListener mDelClickListener;
    private int mViewWidth;
    private int mViewHeight;

    public ItemDelPopWindow(Context context) {
        mContext = context;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void hide() {
        if (isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setOnDelClickListener(View.OnClickListener delClickListener) {
        mDelClickListener = delClickListener;
        if (mPopContentView == null) {
            // The listener is stored before this check, but it is attached only when the content
            // view already exists.
            throw new IllegalArgumentException("Must show PopupWindow then set");
        }
        mPopContentView.setOnClickListener(mDelClickListener);
    }


    public void show(View anchor) {
        mAnchorView = anchor;
        // The tint is undone by the dismiss listener registered below.
        mAnchorView.setBackgroundColor(mContext.getResources().getColor(R.color.core_common_color_divider));
        if (mPopContentView == null) {
            mPopContentView = View.inflate(mContext, R.layout.pop_window_del_item, null);
        }
        // The width is 18.6% of the row's measured width, e.g. 1000 px gives 186 px. The height
        // equals the row's height. An anchor that has not been measured yields 0.
        mViewWidth = (int) (mAnchorView.getMeasuredWidth() * 0.186);
        mViewHeight = mAnchorView.getMeasuredHeight();
        // The window is built once, so the size from the first show is kept even if later anchors
        // differ.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(
                    mPopContentView,
                    mViewWidth,
                    mViewHeight);
        }

        mPopupWindow.setOutsideTouchable(true);
        // Gives the window a background drawable to go with outside-touch dismissal.
        mPopupWindow.setBackgroundDrawable(
                new BitmapDrawable(
                        mContext.getResources(),
                        (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.ActivityDialogStyle);

        // 向上偏移 mViewHeight 像素，覆盖在锚点右侧
        mPopupWindow.showAsDropDown(
                mAnchorView,
                0,
                -mViewHeight,
                Gravity.TOP | Gravity.END);
        // Registered on every show. It resets whichever view mAnchorView holds at dismiss time,
        // which is the most recent anchor.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mAnchorView.setBackgroundColor(mContext.getResources().getColor(R.color.du4p_white));
            }
        });
    }
}
