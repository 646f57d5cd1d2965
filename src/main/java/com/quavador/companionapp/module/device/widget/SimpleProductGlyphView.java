/*
 * A compound row view that inflates a layout holding an icon, a title, a message and a tip text,
 * then fills them from XML attributes. The two-argument constructor reads the attributes into
 * fields through init. onFinishInflate then finds the child views and applies those fields, so the
 * attributes must already be read when it runs. Public setters and getters let callers change or
 * reach the children afterwards.
 */
package com.quavador.companionapp.module.device.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;

public class SimpleProductGlyphView extends RelativeLayout {
    private int leftIcon;
    private String titleText;
    private String msgText;
    private int leftIconVisibility;
    private int titleTextColor;
    private int msgTextColor;

    private ImageView leftImg;
    private TextView mTitleView;
    private TextView mMsgView;
    private TextView mTipText;

    /**
     * Pixel sizes from getDimension; 0 means the attribute was absent and the layout's own size is
     * kept.
     */
    private float titleTextSize;
    private float msgTextSize;

    /**
     * Neither inflates the layout nor reads attributes, so the child view fields stay null.
     */
    public SimpleProductGlyphView(Context context) {
        super(context);
    }

    public SimpleProductGlyphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        LayoutInflater.from(context).inflate(R.layout.layout_product_glyph_simple, this, true);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleProductGlyphView);
        leftIcon = ta.getResourceId(R.styleable.SimpleProductGlyphView_siv_icon, 0);
        // The default 0 equals View.VISIBLE, so a missing visibility attribute shows the image.
        leftIconVisibility = ta.getInt(R.styleable.SimpleProductGlyphView_siv_IconVisibility, 0);

        titleText = ta.getString(R.styleable.SimpleProductGlyphView_siv_tvTitle);
        titleTextColor = ta.getColor(R.styleable.SimpleProductGlyphView_siv_tvTitleColor, getResources().getColor(R.color.color_primary));
        titleTextSize = ta.getDimension(R.styleable.SimpleProductGlyphView_siv_tvTitleSize, 0);

        msgText = ta.getString(R.styleable.SimpleProductGlyphView_siv_tvMsg);
        msgTextColor = ta.getColor(R.styleable.SimpleProductGlyphView_siv_tvMsgColor, getResources().getColor(R.color.text_color8));
        msgTextSize = ta.getDimension(R.styleable.SimpleProductGlyphView_siv_tvMsgSize, 0);

        // Every value has already been copied into fields, so the array can be returned to the
        // pool.
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        leftImg =  (ImageView)findViewById(R.id.iv_simple_icon);
        mTitleView = (TextView)findViewById(R.id.tv_simple_title);
        mMsgView = (TextView)findViewById(R.id.tv_simple_msg);
        mTipText = (TextView)findViewById(R.id.tips);

        // Without an icon (or when hidden), only VISIBLE and INVISIBLE are honoured; anything else means GONE
        if (leftIcon == 0 || leftIconVisibility == View.GONE) {
            leftImg.setVisibility(leftIconVisibility == View.VISIBLE ? View.VISIBLE: (leftIconVisibility == View.INVISIBLE ? View.INVISIBLE: View.GONE));
        }else {
            // A real icon wins over VISIBLE or INVISIBLE. For example, an icon set with visibility
            // 4 (INVISIBLE) still ends up shown.
            leftImg.setVisibility(View.VISIBLE);
            leftImg.setImageResource(leftIcon);
        }

        setTitleText(titleText);
        setTitleTextColor(titleTextColor);
        // The size is already in pixels, hence COMPLEX_UNIT_PX rather than the default scaled
        // unit.
        if (titleTextSize != 0) mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

        setMsgText(msgText);
        setMsgTextColor(msgTextColor);
        if (msgTextSize != 0) mMsgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgTextSize);
    }

    /**
     * Always shows the image, overriding any GONE or INVISIBLE taken from attributes.
     */
    public void setLeftIcon(@DrawableRes int resid){
        leftImg.setVisibility(View.VISIBLE);
        leftImg.setImageResource(resid);
    }

    public void setTitleText(String text){
        mTitleView.setText(text);
    }

    public void  setTitleTextColor(int color){
        mTitleView.setTextColor(color);
    }

    public void setMsgText(String text){
        mMsgView.setText(text);
    }

    public void  setMsgTextColor(int color){
        mMsgView.setTextColor(color);
    }

    /**
     * The getters expose the children so callers can adjust properties that the setters do not
     * cover.
     */
    public ImageView getIconView(){
        return leftImg;
    }

    public TextView getTitleView(){
        return mTitleView;
    }

    public TextView getMsgView(){
        return mMsgView;
    }

    /**
     * Only the first string is used. A call with no strings changes the visibility but keeps the
     * current text.
     */
    public void setTipText(boolean visible, String... text){
        mTipText.setVisibility(visible ? View.VISIBLE: View.GONE);
        if(text.length > 0){
            mTipText.setText(text[0]);
        }
    }
}
