/*
 * Settings-style row with optional top and bottom dividers, left and right icons, left and right
 * text, a dot and a check box. init configures it from siv_* XML attributes, and setters change it
 * later. Check box changes are passed to a listener set with setOnCheckBoxListener.
 */
package com.quavador.companionapp.module.device.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;

public class SimpleItemView extends LinearLayout {

    private static final String TAG = SimpleItemView.class.getSimpleName();

    private View topLineView;
    private View bottomLineView;
    private ImageView leftImg;
    private ImageView rightImg;
    private TextView leftTv;
    private TextView rightTv;
    private ImageView dotImg;
    private CheckBox checkBox;
    private OnCheckedChangeListener mOnClickListener;

    /**
     * Each constructor chains to the three-argument one with a zero default style, so init runs
     * for every constructor.
     */
    public SimpleItemView(Context context) {
        this(context, null);
    }

    public SimpleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_view_item_simple, this);

        topLineView = findViewById(R.id.topLineView);
        bottomLineView = findViewById(R.id.bottomLineView);
        leftImg = (ImageView) findViewById(R.id.leftImg);
        rightImg = (ImageView) findViewById(R.id.rightImg);
        leftTv = (TextView) findViewById(R.id.leftTv);
        rightTv = (TextView) findViewById(R.id.rightTv);
        dotImg = (ImageView) findViewById(R.id.dotImg);
        checkBox = (CheckBox) findViewById(R.id.check_box);

        // Defaults when an attribute is absent: top line GONE and bottom line VISIBLE, icons and
        // check box VISIBLE, both text colours color_primary, and sizes and margin 0, meaning the
        // layout's own values are kept.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleItemView);
        int leftIcon = typedArray.getResourceId(R.styleable.SimpleItemView_siv_leftIcon, 0);
        int rightIcon = typedArray.getResourceId(R.styleable.SimpleItemView_siv_rightIcon, 0);
        int checkBoxIcon = typedArray.getResourceId(R.styleable.SimpleItemView_siv_rightCheckBox, 0);
        String text = typedArray.getString(R.styleable.SimpleItemView_siv_leftText);
        int rightTextColor = typedArray.getColor(R.styleable.SimpleItemView_siv_rightTextColor, getResources().getColor(R.color.color_primary));
        int leftTextColor = typedArray.getColor(R.styleable.SimpleItemView_siv_leftTextColor, getResources().getColor(R.color.color_primary));
        float rightTextSize = typedArray.getDimension(R.styleable.SimpleItemView_siv_rightTextSize, 0);
        int leftIconVisibility = typedArray.getInt(R.styleable.SimpleItemView_siv_leftIconVisibility, VISIBLE);
        int rightIconVisibility = typedArray.getInt(R.styleable.SimpleItemView_siv_rightIconVisibility, VISIBLE);
        int checkIconVisibility = typedArray.getInt(R.styleable.SimpleItemView_siv_rightCheckBoxVisibility, VISIBLE);
        int topLineVisibility = typedArray.getInt(R.styleable.SimpleItemView_siv_topLineVisibility, GONE);
        int bottomLineVisibility = typedArray.getInt(R.styleable.SimpleItemView_siv_bottomLineVisibility, VISIBLE);
        int bottomLineMarginLeft = typedArray.getDimensionPixelSize(R.styleable.SimpleItemView_siv_bottomLineMarginLeft, 0);
        float leftTextSize = typedArray.getDimension(R.styleable.SimpleItemView_siv_leftTextSize, 0);
        // Recycled only after every value has been read; the array must not be used after this.
        typedArray.recycle();

        // Any value other than VISIBLE or INVISIBLE maps to GONE, so an unexpected number hides
        // the view.
        topLineView.setVisibility(topLineVisibility == VISIBLE ? VISIBLE : topLineVisibility == INVISIBLE ? INVISIBLE : GONE);
        bottomLineView.setVisibility(bottomLineVisibility == VISIBLE ? VISIBLE : bottomLineVisibility == INVISIBLE ? INVISIBLE : GONE);

        Log.d(TAG, "bottomLineMarginLeft = " + bottomLineMarginLeft);
        if (bottomLineMarginLeft != 0) {
            // The cast to LinearLayout.LayoutParams requires bottomLineView's parent to be a
            // LinearLayout. The margin is set as a start margin, so it lands on the right in
            // right-to-left layouts.
            LayoutParams linearParams = (LayoutParams) bottomLineView.getLayoutParams();
            linearParams.setMarginStart(bottomLineMarginLeft);
            bottomLineView.setLayoutParams(linearParams);
        }

        // With no icon, or with visibility GONE, the view gets the mapped visibility and no image.
        // With an icon and any other visibility it is forced VISIBLE, so INVISIBLE is ignored once
        // an icon is given.
        if (leftIcon == 0 || leftIconVisibility == GONE) {
            leftImg.setVisibility(leftIconVisibility == VISIBLE ? VISIBLE : leftIconVisibility == INVISIBLE ? INVISIBLE : GONE);
        } else {
            leftImg.setVisibility(VISIBLE);
            leftImg.setImageResource(leftIcon);
        }
        if (rightIcon == 0 || rightIconVisibility == GONE) {
            rightImg.setVisibility(rightIconVisibility == VISIBLE ? VISIBLE : rightIconVisibility == INVISIBLE ? INVISIBLE : GONE);
        } else {
            rightImg.setVisibility(VISIBLE);
            rightImg.setImageResource(rightIcon);
        }
        // Same rule for the check box, but the resource id only works as a switch: no drawable is
        // set on the box.
        if (checkBoxIcon == 0 || checkIconVisibility == GONE) {
            checkBox.setVisibility(checkIconVisibility == VISIBLE ? VISIBLE : checkIconVisibility == INVISIBLE ? INVISIBLE : GONE);
        } else {
            checkBox.setVisibility(VISIBLE);
        }

        // The listener field is read on each change, so a listener set later still gets events;
        // changes before it is set are dropped.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mOnClickListener != null) {
                    mOnClickListener.checkBoxOnClick(compoundButton, b);
                }
            }
        });

        leftTv.setText(text);
        leftTv.setTextColor(leftTextColor);
        rightTv.setTextColor(rightTextColor);

        // getDimension returns pixels, so the size is applied in px; 0 keeps the layout's text
        // size.
        if (rightTextSize != 0) {
            rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }
        if (leftTextSize != 0) {
            leftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        }
    }

    public void setLeftText(String text) {
        leftTv.setText(text);
    }


    /**
     * Always makes the right text visible before setting it.
     */
    public void setRightText(String text) {
        rightTv.setVisibility(VISIBLE);
        rightTv.setText(text);
    }

    public String getRigthText() {
        return rightTv.getText().toString();
    }

    /**
     * Each icon setter also forces its icon visible, overriding the visibility set in init.
     */
    public void setRightIcon(@DrawableRes int iconResId) {
        rightImg.setVisibility(VISIBLE);
        rightImg.setImageResource(iconResId);
    }

    public void setLeftIcon(@DrawableRes int iconResId) {
        leftImg.setVisibility(VISIBLE);
        leftImg.setImageResource(iconResId);
    }

    public void setRightIcon(Drawable iconDrawable) {
        rightImg.setVisibility(VISIBLE);
        rightImg.setImageDrawable(iconDrawable);
    }

    /**
     * Affects only the right icon, not the right text.
     */
    public void setRightVisibility(boolean isVisibility) {
        if (isVisibility) {
            rightImg.setVisibility(VISIBLE);
        } else {
            rightImg.setVisibility(GONE);
        }
    }

    /**
     * Hidden means GONE, so the dot gives up its space.
     */
    public void setDotVisibility(boolean isVisibility) {
        if (isVisibility) {
            dotImg.setVisibility(VISIBLE);
        } else {
            dotImg.setVisibility(GONE);
        }
    }

    public interface OnCheckedChangeListener {
        void checkBoxOnClick(CompoundButton v, boolean isChecked);
    }

    public void setOnCheckBoxListener(OnCheckedChangeListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

}
