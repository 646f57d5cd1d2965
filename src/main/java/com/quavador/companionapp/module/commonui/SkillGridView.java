/*
 * A GridView that measures to the full height of all its rows.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that shows all its rows (for grids inside scrolling pages).
 */
public class SkillGridView extends GridView {
    public SkillGridView(Context context) {
        super(context);
    }

    public SkillGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry. With AT_MOST, the
        // grid takes the height of all its rows instead of scrolling inside a bounded height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
