/*
 * A settings row made of left and right icons, left and right texts, a dot marker, a check box and
 * top and bottom divider lines. All are inflated from layout_view_item_simple into this
 * LinearLayout and first configured from the SimpleItemView styleable attributes. The setters
 * change single parts after construction and force them visible where they set content. Check box
 * changes go to the OnCheckedChangeListener set through setOnCheckBoxListener, and are dropped
 * while none is set.
 */
package com.quavador.dev.assistant.ui.alarm;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.dev.assistant.R;
import com.quavador.dev.core.common.ALog;

/**
 * Description: 设置item类型
 */

public class SimpleItemView extends LinearLayout {
    private static final String TAG = "SimpleItemView";
    private ImageView leftImg;
    private ImageView rightImg;
    private TextView leftTv;
    private TextView rightTv;
    private ImageView dotImg;
    private View topLineView;
    private View bottomLineView;
    private CheckBox checkBox;
    /**
     * Despite its name, this holds the check box listener; it is null until setOnCheckBoxListener
     * is called.
     */
    private OnCheckedChangeListener mOnClickListener;

    /**
     * Every constructor ends in the three-argument one, so init always runs exactly once per
     * instance.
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

    /**
     * 进行初始化操作
     */
    private void init(Context context, AttributeSet attrs) {
        // 装载自定义View的布局样式
        LayoutInflater.from(context).inflate(R.layout.layout_view_item_simple, this);
        // The lookups work only because inflate above attached the layout to this view.
        topLineView = (View) findViewById(R.id.topLineView);
        bottomLineView = (View) findViewById(R.id.bottomLineView);
        leftImg = (ImageView) findViewById(R.id.leftImg);
        rightImg = (ImageView) findViewById(R.id.rightImg);
        leftTv = (TextView) findViewById(R.id.leftTv);
        rightTv = (TextView) findViewById(R.id.rightTv);
        dotImg = (ImageView) findViewById(R.id.dotImg);
        checkBox = (CheckBox) findViewById(R.id.check_box);

        // 获取自定义属性AttributeSet
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleItemView);
        // Zero means the attribute is absent; the icon branches below rely on that.
        int leftImgResId =
                ta.getResourceId(R.styleable.SimpleItemView_siv_leftIcon, 0);
        int rightImgResId =
                ta.getResourceId(R.styleable.SimpleItemView_siv_rightIcon, 0);
        // Used only as a presence flag for showing the check box; it is never applied as a
        // drawable.
        int rightCheckBoxResId =
                ta.getResourceId(R.styleable.SimpleItemView_siv_rightCheckBox, 0);
        String txtLeft = ta.getString(R.styleable.SimpleItemView_siv_leftText);
        int rightTvColor =
                ta.getColor(R.styleable.SimpleItemView_siv_rightTextColor, getResources().getColor(R.color.du4p_color_primary));
        int leftTvColor =
                ta.getColor(R.styleable.SimpleItemView_siv_leftTextColor, getResources().getColor(R.color.du4p_color_primary));
        // A value of 0 means "not set", so the default text size from the layout is kept (see the
        // size checks at the end).
        float lineSizeDimension = ta.getDimension(R.styleable.SimpleItemView_siv_rightTextSize, 0);
        // Visibility attributes are read as raw ints and matched against View constants. By
        // default the icons and check box are visible, the top line is gone and the bottom line is
        // visible.
        int visibilityLeftImg = ta.getInt(R.styleable.SimpleItemView_siv_leftIconVisibility, View.VISIBLE);
        int visibilityRightImg = ta.getInt(R.styleable.SimpleItemView_siv_rightIconVisibility, View.VISIBLE);
        int visibilityRightCheckBox = ta.getInt(R.styleable.SimpleItemView_siv_rightCheckBoxVisibility, View.VISIBLE);
        int visibilityTopLine = ta.getInt(R.styleable.SimpleItemView_siv_topLineVisibility, View.GONE);
        int visibilityBottomLine = ta.getInt(R.styleable.SimpleItemView_siv_bottomLineVisibility, View.VISIBLE);
        // This is a pixel start margin applied only when non-zero. The cast expects the bottom
        // line's params to be LinearLayout params.
        int visibilityBottomLineMarginLeft = ta.getDimensionPixelSize(R.styleable.SimpleItemView_siv_bottomLineMarginLeft, 0);
        float leftTextSizeDimension = ta.getDimension(R.styleable.SimpleItemView_siv_leftTextSize, 0);
        // 回收空间
        ta.recycle();
        // Any value other than the three View constants falls back to GONE.
        switch (visibilityTopLine) {
            case VISIBLE:
                topLineView.setVisibility(VISIBLE);
                break;
            case INVISIBLE:
                topLineView.setVisibility(INVISIBLE);
                break;
            case GONE:
                topLineView.setVisibility(GONE);
                break;
            default:
                topLineView.setVisibility(GONE);
                break;
        }
        switch (visibilityBottomLine) {
            case VISIBLE:
                bottomLineView.setVisibility(VISIBLE);
                break;
            case INVISIBLE:
                bottomLineView.setVisibility(INVISIBLE);
                break;
            case GONE:
                bottomLineView.setVisibility(GONE);
                break;
            default:
                bottomLineView.setVisibility(GONE);
                break;
        }
        ALog.d(TAG,"bottomLineMarginLeft = " + visibilityBottomLineMarginLeft);
        if (visibilityBottomLineMarginLeft != 0){
            LayoutParams layoutParams = (LayoutParams)bottomLineView.getLayoutParams();
            layoutParams.setMarginStart(visibilityBottomLineMarginLeft);
            bottomLineView.setLayoutParams(layoutParams);
        }

        // If an icon is supplied and visibility is not GONE, the icon is forced VISIBLE even when
        // INVISIBLE was requested. Without an icon, the requested visibility is used as is.
        if (leftImgResId != 0 && visibilityLeftImg != View.GONE) {
            leftImg.setVisibility(View.VISIBLE);
            leftImg.setImageResource(leftImgResId);
        } else {
            switch (visibilityLeftImg) {
                case View.VISIBLE:
                    leftImg.setVisibility(View.VISIBLE);
                    break;
                case View.INVISIBLE:
                    leftImg.setVisibility(View.INVISIBLE);
                    break;
                case View.GONE:
                    leftImg.setVisibility(View.GONE);
                    break;
                default:
                    leftImg.setVisibility(View.GONE);
                    break;
            }
        }
        // The right icon follows the same rule as the left icon.
        if (rightImgResId != 0 && visibilityRightImg != View.GONE) {
            rightImg.setVisibility(View.VISIBLE);
            rightImg.setImageResource(rightImgResId);
        } else {
            switch (visibilityRightImg) {
                case View.VISIBLE:
                    rightImg.setVisibility(View.VISIBLE);
                    break;
                case View.INVISIBLE:
                    rightImg.setVisibility(View.INVISIBLE);
                    break;
                case View.GONE:
                    rightImg.setVisibility(View.GONE);
                    break;
                default:
                    rightImg.setVisibility(View.GONE);
                    break;
            }
        }

        // A check box attribute plus any visibility except GONE shows the box.
        if (rightCheckBoxResId != 0 && visibilityRightCheckBox != View.GONE) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            switch (visibilityRightCheckBox) {
                case View.VISIBLE:
                    checkBox.setVisibility(View.VISIBLE);
                    break;
                case View.INVISIBLE:
                    checkBox.setVisibility(View.INVISIBLE);
                    break;
                case View.GONE:
                    checkBox.setVisibility(View.GONE);
                    break;
                default:
                    checkBox.setVisibility(View.GONE);
                    break;
            }
        }

        // This also fires when code calls setChecked, not only on user taps.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (mOnClickListener != null)
                    mOnClickListener.checkBoxOnClick(compoundButton, b);
            }
        });

        leftTv.setText(txtLeft);
        leftTv.setTextColor(leftTvColor);
        rightTv.setTextColor(rightTvColor);
        // Sizes are applied in raw pixels, matching the getDimension values read above.
        if (lineSizeDimension != 0)
            rightTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, lineSizeDimension);
        if (leftTextSizeDimension != 0)
            leftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSizeDimension);

    }

    public void setLeftText(String leftText) {
        leftTv.setText(leftText);
    }

    /**
     * Each call makes the right text visible, whatever its earlier state.
     */
    public void setRightText(String rightText) {
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(rightText);
    }

    /**
     * Returns the currently shown right text as a plain String.
     */
    public String getRigthText() {
        return rightTv.getText().toString();
    }

    /**
     * Setting an icon always makes it visible, overriding the visibility attribute.
     */
    public void setRightIcon(int rightIcon) {
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(rightIcon);
    }

    public void setLeftIcon(int leftIcon) {
        leftImg.setVisibility(View.VISIBLE);
        leftImg.setImageResource(leftIcon);
    }

    public void setRightIcon(Drawable rightIcon) {
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageDrawable(rightIcon);
    }

    /**
     * Hiding uses GONE, so the row lays out again without the icon's space.
     */
    public void setRightVisibility(boolean isVisibility) {
        if (isVisibility) {
            rightImg.setVisibility(View.VISIBLE);
        } else {
            rightImg.setVisibility(View.GONE);
        }
    }


    //小红点
    public void setDotVisibility(boolean isVisibility) {
        // The dot also uses GONE when hidden, so it takes no space.
        if (isVisibility) {
            dotImg.setVisibility(View.VISIBLE);
        } else {
            dotImg.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnCheckBoxListener(OnCheckedChangeListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnCheckedChangeListener {
        void checkBoxOnClick(CompoundButton v, boolean isCheck);
    }
}
