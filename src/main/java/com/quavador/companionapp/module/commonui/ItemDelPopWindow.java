/*
 * Wraps a single white delete label on a translucent black background in a focusable popup.
 * Callers set the click listener, show the popup over an anchor view and dismiss it with hide.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small "delete" bubble shown over a long-pressed list item.
 */
public class ItemDelPopWindow {
    private final PopupWindow mPopupWindow;
    private final TextView mDelete;

    public ItemDelPopWindow(Context context) {
        mDelete = new TextView(context);
        mDelete.setText(R.string.sdk_delete);
        mDelete.setTextColor(Color.WHITE);
        mDelete.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mDelete.setPadding(pad * 2, pad, pad * 2, pad);
        mDelete.setBackgroundColor(0xCC000000);
        mPopupWindow = new PopupWindow(mDelete, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background, together with outside touches, lets a tap outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void setOnDelClickListener(View.OnClickListener listener) {
        mDelete.setOnClickListener(listener);
    }

    /**
     * Shows the bubble centred over the anchor view.
     */
    public void show(View anchor) {
        if (anchor == null) {
            return;
        }
        // Measured here because a label that has never been shown has no size yet, and the offsets
        // below need it.
        mDelete.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - mDelete.getMeasuredWidth()) / 2;
        // showAsDropDown counts offsets from the anchor's bottom-left corner. For a 200x100 anchor
        // and an 80x40 label, x=60 and y=-70, which places the label 30px below the anchor's top,
        // centred on both axes.
        int y = -(anchor.getHeight() + mDelete.getMeasuredHeight()) / 2;
        mPopupWindow.showAsDropDown(anchor, x, y);
    }

    public void hide() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
