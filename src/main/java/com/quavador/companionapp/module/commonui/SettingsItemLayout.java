/*
 * Builds a settings row in code, with four children in a fixed order: title, end text, switch,
 * arrow. The row is horizontal, at least 48dp tall, with 16dp side padding. The switch starts
 * GONE, and every method that touches it makes it visible. The arrow starts visible, and
 * showRightArrow and hindRightArrow toggle it.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

/**
 * A settings row: a title on the left and, on the right, a text, a switch and an arrow. The
 * switch shows once a checked state or listener is set; the arrow shows by default.
 */
public class SettingsItemLayout extends LinearLayout {
    private final TextView mTitle;
    private final TextView mEndText;
    private final SwitchButton mSwitch;
    private final ImageView mArrow;

    public SettingsItemLayout(Context context) {
        this(context, null);
    }

    public SettingsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(16);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(dp(48));

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitle.setTextColor(Color.parseColor("#FF040B29"));
        // Zero width with weight 1 makes the title fill whatever space the end views leave, which
        // pushes them to the right edge.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mEndText = new TextView(context);
        mEndText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mEndText.setTextColor(Color.parseColor("#FF9B9DA9"));
        addView(mEndText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mSwitch = new SwitchButton(context);
        // Hidden so that rows which never touch the switch show none.
        mSwitch.setVisibility(GONE);
        addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mArrow = new ImageView(context);
        mArrow.setImageResource(R.drawable.sdk_ic_arrow);
        // A 12dp square arrow, set 8dp apart from the view before it.
        LayoutParams lp = new LayoutParams(dp(12), dp(12));
        lp.leftMargin = dp(8);
        addView(mArrow, lp);
    }

    private int dp(float dp) {
        // Converts dp to pixels, rounded to nearest. For example, 12dp at density 2.625 gives
        // 31.5+0.5, which is 32px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setEndText(String text) {
        mEndText.setText(text);
    }

    public void setEndText(int resId) {
        mEndText.setText(resId);
    }

    public TextView getEndTextView() {
        return mEndText;
    }

    public void setEndTextOnClickListener(View.OnClickListener listener) {
        mEndText.setOnClickListener(listener);
    }

    public void showRightArrow() {
        mArrow.setVisibility(VISIBLE);
    }

    public void hindRightArrow() {
        // GONE rather than INVISIBLE, so the arrow's 12dp and its margin are freed for the end
        // text.
        mArrow.setVisibility(GONE);
    }

    public SwitchButton getEndSwitchButton() {
        // This getter also makes the switch visible, so fetching it to set it up makes it appear.
        mSwitch.setVisibility(VISIBLE);
        return mSwitch;
    }

    public void setEndSwitchChecked(boolean checked) {
        mSwitch.setVisibility(VISIBLE);
        mSwitch.setChecked(checked);
    }

    public void setEndSwitchnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitch.setVisibility(VISIBLE);
        mSwitch.setOnCheckedChangeListener(listener);
    }
}
