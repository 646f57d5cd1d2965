/*
 * Draws a button-like view as a rounded rectangle with centred text. In the loading state it also
 * paints a second colour across the left part of the rectangle in proportion to progress. XML
 * attributes supply the colours, corner radius and text colour, and init fixes the range at 0 to
 * 100 and builds the two paints. Each onDraw rebuilds the bounds from the measured size, paints
 * the background for the current state, then draws the text on top. The progress, state and text
 * setters store the value and invalidate.
 */
package com.quavador.companion.module.carcontrol.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.quavador.companion.module.carcontrol.R;
import com.quavador.companionapp.module.commonui.Utils.DpUtils;

/**
 * 带进度背景的按钮控件
 */
public class DownloadProgressButton extends View {

    //---------------------------------------------------------progressButton relative properties---------------------------------------->
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;

    /**
     * Selects the drawBackground branch; values other than STATE_NORMAL and STATE_LOADING draw no
     * background.
     */
    private int mState = STATE_NORMAL;
    /**
     * Holds progress on the 0 to 100 scale; init replaces the -1 with 0.
     */
    private float mProgress = -1;

    private int mBackgroundColor;
    private int mBackgroundSecondColor;
    private float mButtonRadius;
    private int mMaxProgress;
    private int mMinProgress;
    /**
     * Progress as a fraction of mMaxProgress, recomputed on each loading-state draw.
     */
    private float mProgressPercent;
    private CharSequence mCurrentText = "";
    private int mTextColor;

    private Paint mBackgroundPaint;
    private volatile Paint mTextPaint;

    private RectF mBackgroundBounds;
    //---------------------------------------------------------progressButton relative properties----------------------------------------<

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor attributes and paints are never set up, and onDraw returns early
        // there as well.
        if (isInEditMode()) return;
        initAttrs(context, attrs);
        init();
    }

    /**
     * 初始化属性
     *
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Values not set in XML fall back to the defaults given here, and a radius of 0 gives
        // square corners.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton);
        try {
            mBackgroundColor = a.getColor(R.styleable.DownloadProgressButton_progress_btn_background_color, Color.parseColor("#3385FF"));
            mBackgroundSecondColor = a.getColor(R.styleable.DownloadProgressButton_progress_btn_background_second_color, Color.parseColor("#E8E8E8"));
            mButtonRadius = a.getDimension(R.styleable.DownloadProgressButton_progress_btn_radius, 0);
            mTextColor = a.getColor(R.styleable.DownloadProgressButton_progress_btn_text_color,Color.WHITE);
        } finally {
            a.recycle();
        }
    }


    /**
     * 初始化初始状态
     */
    private void init() {
        mMaxProgress = 100;
        mMinProgress = 0;

        mProgress = 0f;

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(DpUtils.dp2px(getContext(),14));
        Typeface tf = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        mTextPaint.setTypeface(tf);

        //关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, mTextPaint);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) return;
        drawing(canvas);
        // Text is drawn after the background so it stays visible over the progress fill.
        drawTextAbove(canvas);
    }

    /**
     * 绘制(按顺序: 背景->)
     *
     * @param canvas 画布
     */
    private void drawing(Canvas canvas) {
        drawBackground(canvas);
    }


    /**
     * 绘制背景(针对不同的状态，分别绘制)
     *
     * @param canvas 画布
     */
    private void drawBackground(Canvas canvas) {
        //init
        mBackgroundBounds = new RectF();
        mBackgroundBounds.left = 0;
        mBackgroundBounds.top = 0;
        mBackgroundBounds.right = getMeasuredWidth();
        mBackgroundBounds.bottom = getMeasuredHeight();
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        //draw
        switch (mState) {
            case STATE_NORMAL:
                mBackgroundPaint.setColor(mBackgroundColor);
                canvas.drawRoundRect(mBackgroundBounds, mButtonRadius, mButtonRadius, mBackgroundPaint);
                break;
            case STATE_LOADING:
                // With mProgress 42 this gives 42 / 100 = 0.42.
                mProgressPercent = mProgress / (mMaxProgress + 0.0f);
                mBackgroundPaint.setColor(mBackgroundColor);
                //绘制进度背景
                canvas.save();
                // The full rounded rectangle in the first colour is drawn first so SRC_ATOP has
                // pixels to draw onto.
                canvas.drawRoundRect(mBackgroundBounds, mButtonRadius, mButtonRadius, mBackgroundPaint);
                //绘制圆角矩形进度
                PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
                // The second colour drawn with SRC_ATOP lands only where the rounded rectangle
                // already has pixels, so the square-cornered progress rect takes on the rounded
                // corners.
                mBackgroundPaint.setColor(mBackgroundSecondColor);
                //设置图形混合模式
                mBackgroundPaint.setXfermode(xfermode);
                // The fill width scales the right edge by the fraction: a 300 px wide view at 0.42
                // fills from 0 to 126 px.
                float xRight = mBackgroundBounds.right * mProgressPercent;
                canvas.drawRect(mBackgroundBounds.left, mBackgroundBounds.top, xRight, mBackgroundBounds.bottom, mBackgroundPaint);
                canvas.restore();
                //还原图形混合模式
                mBackgroundPaint.setXfermode(null);
                break;
            default:
                break;
        }
    }


    /**
     * 绘制前景文字
     *
     * @param canvas 画布
     */
    private void drawTextAbove(Canvas canvas) {
        //绘制text
        float y = canvas.getHeight() / 2f - (mTextPaint.descent() / 2 + mTextPaint.ascent() / 2);
        // The baseline y above is half the height minus the midpoint of ascent and descent, which
        // centres the glyphs vertically.
        float textWidth = mTextPaint.measureText(mCurrentText.toString());
        // Half the spare width: a 300 px view with 100 px of text starts at x = 100.
        float startX = (getMeasuredWidth() - textWidth) / 2;
        // Clearing the shader makes the glyphs use the plain mTextColor.
        mTextPaint.setShader(null);
        mTextPaint.setColor(mTextColor);
        canvas.drawText(mCurrentText.toString(), startX, y, mTextPaint);
    }

    /**
     * 获取进度
     *
     * @return float
     */
    public float getProgress() {
        return mProgress;
    }

    /**
     * 设置进度
     *
     * @param progress float
     */
    public void setProgress(float progress) {
        // Takes a fraction and scales it to 0-100: 0.42 becomes 42, a negative value becomes 0,
        // and 1.5 (150) is capped at 100.
        mProgress = progress * 100;
        if (progress < mMinProgress) {
            mProgress = 0f;
        } else if (mProgress > mMaxProgress) {
            mProgress = 100f;
        }
        invalidate();
    }

    /**
     * 获取当前状态
     *
     * @return State
     */
    public int getState() {
        return mState;
    }

    /**
     * 设置当前状态
     *
     * @param state State
     */
    public void setState(int state) {
        // Redraws only when the state actually changes.
        if (this.mState != state) {
            this.mState = state;
            invalidate();
        }
    }

    /**
     * 设置当前文本
     *
     * @param charSequence CharSequence
     */
    public void setCurrentText(CharSequence charSequence) {
        mCurrentText = charSequence;
        invalidate();
    }

    /**
     * 设置当前文本
     *
     * @param resId resId
     */
    public void setCurrentText(int resId) {
        // Resolves the string resource through the view's context; styled text is drawn as its
        // plain toString.
        CharSequence charSequence = getContext().getText(resId);
        mCurrentText = charSequence;
        invalidate();
    }

    public int getTextColor(){
        return mTextColor;
    }

    public void setTextColor(int textColor){
        // Does not invalidate, so the colour shows on the next redraw.
        mTextColor = textColor;
    }

    public void setmBackgroundColor(int mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
    }
}
