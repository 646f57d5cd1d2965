/*
 * Gives list and grid items even horizontal spacing plus a bottom gap.
 */
package com.quavador.companionapp.module.commonui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around list and grid items.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public SpacesItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side gets half a space, so neighbouring items are a full space apart: 20 gives
        // 10+10. Odd values lose a pixel: 15 gives 7+7.
        outRect.left = mSpace / 2;
        outRect.right = mSpace / 2;
        outRect.bottom = mSpace;
        // The first item gets no top offset, and the others keep the top value RecyclerView passes
        // in.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 0;
        }
    }
}
