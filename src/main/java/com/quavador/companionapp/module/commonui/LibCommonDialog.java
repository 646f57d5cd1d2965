/*
 * Builds a modal dialog from settings that chained setters store in fields and that bindView later
 * applies to the views. The first show() runs onCreate, which inflates the plain or image layout
 * according to layoutStyle and binds every setting to the views and to the window. Setters called
 * before that first show take effect directly; setters called later need updateDialog, which
 * rebinds while the dialog is showing. showDialog and showLottieAnim check the Activity's state
 * before showing. The two buttons only report clicks to the listener, which decides whether to
 * dismiss.
 */
package com.quavador.companionapp.module.commonui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.quavador.companionapp.module.commonui.Utils.Util;

/**
 * @fileName LibCommonDialog.java
 * @description 库内部使用，通用dialog
 */

public class LibCommonDialog extends Dialog {

    /**
     * Values for setLayoutStyle: COMMON_STYLE selects the plain layout and IMAGE_STYLE selects the
     * layout with an image, tip icon and animation area.
     */
    public static final int COMMON_STYLE = 0;
    public static final int IMAGE_STYLE = 1;
    private static final String TAG = LibCommonDialog.class.getSimpleName();
    private Activity context;
    private View view;
    private boolean isCancelOutside = false;
    private boolean isShowTitle = true;
    private String title;
    private String content;
    /**
     * Used only when content is empty, so a String passed to setContent always takes precedence
     * over a CharSequence.
     */
    private CharSequence contentCq;
    private String subContent;
    private String cancelContent;
    private String okContent;
    private LottieAnimationView lottieAnimationView;
    /**
     * Read by bindView, showLottieAnim and showLottieAnimProgress; updateDialog resets it to false
     * after cancelling the animation.
     */
    private boolean showLottieAnim = false;
    private TextView tvProgress;
    private EmojiEditText mEtInput;
    /**
     * Copied into the window's dimAmount together with FLAG_DIM_BEHIND, so 0.2 darkens what is
     * behind the dialog lightly.
     */
    private float dimAmount = 0.2f;

    private int layoutStyle = COMMON_STYLE;
    private Drawable drawable;
    private Drawable tipDrawable;
    private Drawable bgDrawable;
    private LibCommonDialogListener listener;
    private MovementMethod contentMovement;
    /**
     * For each of these, zero means not set, and bindView keeps the layout's value (or the fixed
     * button color) instead of applying it.
     */
    private int okColor, cancelColor, titleColor, contentColor,
            contentGravity;
    /**
     * Zero means not set; it is applied only on the String content path, after the no-title size
     * of 18, so a value such as 15 overrides that 18.
     */
    private float contentTextSize;
    private String editContent;
    private String editHint;

    /**
     * The Activity is kept for inflating the layout, loading the background drawables and the
     * finishing and destroyed checks before showing.
     */
    public LibCommonDialog(Activity context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
    }

    public LibCommonDialog setCancelOutside(boolean isCancelOutside) {
        this.isCancelOutside = isCancelOutside;
        return this;
    }

    public LibCommonDialog setShowTitle(boolean isShowTitle) {
        this.isShowTitle = isShowTitle;
        return this;
    }

    public LibCommonDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * The layout is chosen in onCreate, which runs only on the first show, so changing the style
     * afterwards does not swap the layout.
     */
    public LibCommonDialog setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
        return this;
    }

    public LibCommonDialog setShowLottieAnim(boolean showLottieAnim) {
        this.showLottieAnim = showLottieAnim;
        return this;
    }

    public LibCommonDialog setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public LibCommonDialog setTipDrawable(Drawable drawable) {
        this.tipDrawable = drawable;
        return this;
    }


    public LibCommonDialog setBgDrawable(Drawable drawable) {
        this.bgDrawable = drawable;
        return this;
    }

    public LibCommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public LibCommonDialog setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public LibCommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * Overload resolution sends a String argument to the String version above; only other
     * CharSequence types such as spanned text are stored here.
     */
    public LibCommonDialog setContent(CharSequence content) {
        this.contentCq = content;
        return this;
    }

    public LibCommonDialog setContentColor(int color) {
        this.contentColor = color;
        return this;
    }

    public LibCommonDialog setContentGravity(int gravity) {
        this.contentGravity = gravity;
        return this;
    }

    public LibCommonDialog setContentTextSize(float contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public LibCommonDialog setContentMovementMethod(MovementMethod movementMethod) {
        this.contentMovement = movementMethod;
        return this;
    }

    public LibCommonDialog setSubContent(String subContent) {
        this.subContent = subContent;
        return this;
    }


    public LibCommonDialog setEditContent(String editContent) {
        this.editContent = editContent;
        return this;
    }

    public LibCommonDialog setEditHint(String editHint) {
        this.editHint = editHint;
        return this;
    }

    public LibCommonDialog setCancelColor(@ColorInt int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public LibCommonDialog setOkColor(@ColorInt int okColor) {
        this.okColor = okColor;
        return this;
    }


    public LibCommonDialog setCancelContent(String cancelContent) {
        this.cancelContent = cancelContent;
        return this;
    }

    public LibCommonDialog setOkContent(String okContent) {
        this.okContent = okContent;
        return this;
    }

    /**
     * mEtInput is assigned only in bindView, so this reads the field only after the dialog has
     * been created by its first show.
     */
    public String getEditText() {
        return mEtInput.getText().toString();
    }

    public EmojiEditText getEdit() {
        return mEtInput;
    }

    public LibCommonDialog setListener(LibCommonDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs once, on the first show(), which is why the settings made before showing take
        // effect without calling updateDialog.
        int layout = R.layout.lib_dialog_common;
        if (this.layoutStyle == IMAGE_STYLE) {
            layout = R.layout.lib_dialog_common_with_image;
        }
        view = LayoutInflater.from(context).inflate(layout, null);
        setContentView(view);
        bindView(view);
        // Applied only at creation, so setCancelOutside after the first show has no effect.
        setCanceledOnTouchOutside(isCancelOutside);
    }

    public void showDialog() {
        // Showing is skipped when the dialog is already up or the Activity is finishing or
        // destroyed, since a window cannot be added for an Activity in that state.
        if (context == null || context.isFinishing() || isShowing() || context.isDestroyed()) {
            return;
        }
        show();
    }

    @Override
    public void dismiss() {
        // Ignored only when the dialog is hidden or its window is already gone with its Activity,
        // so it is still removed while the Activity is finishing or being destroyed.
        if (!isShowing() || !getWindow().getDecorView().isAttachedToWindow()) {
            return;
        }
        super.dismiss();
    }

    /**
     * Called from onCreate and again from updateDialog, so every branch sets visibility explicitly
     * rather than relying on the layout's initial state.
     */
    private void bindView(View view) {
        //背景
        View contentLl = view.findViewById(R.id.ll_lib_dialog);
        //文字相关
        TextView tvTitle = view.findViewById(R.id.tv_lib_dialog_title);
        TextView tvMsg = view.findViewById(R.id.tv_lib_dialog_msg);
        TextView tvMsg1 = view.findViewById(R.id.tv_lib_dialog_msg1);
        mEtInput = view.findViewById(R.id.et_lib_dialog);
        TextView tvCancel = view.findViewById(R.id.tv_lib_dialog_cancel);
        TextView tvOk = view.findViewById(R.id.tv_lib_dialog_ok);
        View lineView = view.findViewById(R.id.line_view);
        //图片相关
        ImageView iv = view.findViewById(R.id.iv_lib_dialog_img);
        ImageView ivTip = view.findViewById(R.id.iv_lib_dialog_img2);
        View animView = view.findViewById(R.id.anim_lib_dialog);
        lottieAnimationView = view.findViewById(R.id.lottie_lib_dialog);
        tvProgress = view.findViewById(R.id.tv_lib_dialog_progress);

        // Background precedence: a custom bgDrawable, otherwise the default shape that matches the
        // layout style.
        if (bgDrawable != null) {
            contentLl.setBackground(bgDrawable);
        } else if (layoutStyle == IMAGE_STYLE) {
            contentLl.setBackground(context.getDrawable(R.drawable.lib_shape_border_dialog_image));
        } else {
            contentLl.setBackground(context.getDrawable(R.drawable.lib_shape_border_dialog));
        }
        if (layoutStyle == IMAGE_STYLE) {
            // With an image the title is pushed down 55dp, without one 35dp, to leave room for the
            // image at the top of the image layout.
            if (drawable != null) {
                iv.setVisibility(View.VISIBLE);
                iv.setImageDrawable(drawable);
                //标题的margin
                LinearLayout.LayoutParams layoutParamsIv = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                layoutParamsIv.topMargin = Util.dip2px(55);
                tvTitle.setLayoutParams(layoutParamsIv);
            } else {
                iv.setVisibility(View.GONE);
                //标题的margin
                LinearLayout.LayoutParams layoutParamsTv = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                layoutParamsTv.topMargin = Util.dip2px(35);
            }
            //动画，图标选其一
            if (showLottieAnim) {
                animView.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
                ivTip.setVisibility(View.GONE);
            } else {
                animView.setVisibility(View.GONE);
                if (tipDrawable != null) {
                    ivTip.setVisibility(View.VISIBLE);
                    ivTip.setImageDrawable(tipDrawable);
                } else {
                    ivTip.setVisibility(View.GONE);
                }
            }
        }
        //隐藏应用标题区域
        if (!isShowTitle) {
            tvTitle.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParamsIv = (LinearLayout.LayoutParams) tvMsg.getLayoutParams();
            layoutParamsIv.topMargin = Util.dip2px(30);
            tvMsg.setTextSize(18);
        } else {
            //标题配置
            tvTitle.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else {
                // An empty or null title falls back to the library's default title string.
                tvTitle.setText(R.string.lib_window_title);
            }
            if (titleColor != 0) {
                tvTitle.setTextColor(titleColor);
            }
        }
        //文字内容区域配置
        if (!TextUtils.isEmpty(content)) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(content);
            if (contentColor != 0) {
                tvMsg.setTextColor(contentColor);
            }
            if (contentMovement != null) {
                tvMsg.setMovementMethod(contentMovement);
            }
            if (contentGravity != 0) {
                tvMsg.setGravity(contentGravity);
            }
            if (contentTextSize != 0) {
                tvMsg.setTextSize(contentTextSize);
            }
            // Content longer than 30 characters under a title gets a 16dp top margin; for example,
            // a 31-character message takes it and a 30-character one does not.
            if (isShowTitle && content.length() > 30) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tvMsg.getLayoutParams();
                linearParams.topMargin = Util.dip2px(16);
            }
        } else {
            if (!TextUtils.isEmpty(contentCq)) {
                tvMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(contentCq);
                if (contentColor != 0) {
                    tvMsg.setTextColor(contentColor);
                }
                if (contentMovement != null) {
                    tvMsg.setMovementMethod(contentMovement);
                }
                if (contentGravity != 0) {
                    tvMsg.setGravity(contentGravity);
                }
                if (isShowTitle && contentCq.length() > 30) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tvMsg.getLayoutParams();
                    linearParams.topMargin = Util.dip2px(16);
                }
            } else {
                tvMsg.setVisibility(View.GONE);
            }
        }
        //子文字内容区域
        if (!TextUtils.isEmpty(subContent)) {
            tvMsg1.setVisibility(View.VISIBLE);
            tvMsg1.setText(subContent);
        } else {
            tvMsg1.setVisibility(View.GONE);
        }
        //输入框区域
        if (TextUtils.isEmpty(editContent) && TextUtils.isEmpty(editHint)) {
            mEtInput.setVisibility(View.GONE);
        } else {
            mEtInput.setVisibility(View.VISIBLE);
            // The hint is shown only as a hint; editContent becomes the field's actual text. The
            // cursor is then placed at its end.
            mEtInput.setHint(editHint);
            String content = editContent == null ? "" : editContent;
            mEtInput.setText(content);
            mEtInput.setSelection(content.length());
        }
        //按钮区域
        //按钮颜色
        if (cancelColor != 0) {
            tvCancel.setTextColor(cancelColor);
        } else {
            //默认蓝色
            tvCancel.setTextColor(Color.parseColor("#3480A5"));
        }
        if (okColor != 0) {
            tvOk.setTextColor(okColor);
        } else {
            //默认蓝色
            tvOk.setTextColor(Color.parseColor("#3480A5"));
        }
        //按钮显示内容
        if (!TextUtils.isEmpty(cancelContent)) {
            tvCancel.setText(cancelContent);
            tvCancel.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            tvOk.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (!TextUtils.isEmpty(okContent)) {
            tvOk.setText(okContent);
        } else {
            // An empty or null okContent falls back to the library's default OK string.
            tvOk.setText(R.string.lib_window_ok);
        }
        //按钮设置监听
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCancel();
                }
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickOk();
                }
            }
        });
        // The window wraps its content, is centered, dims what is behind it, and resizes for the
        // soft keyboard so the input field stays visible.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            // 设置对话框背景透明度
            lp.dimAmount = dimAmount;
            // 设置显示模式
            lp.flags |= android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.softInputMode |= android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }


    /**
     * show() creates the dialog on first use, so lottieAnimationView is bound before the asset
     * named fileName is loaded and looped; both IMAGE_STYLE and showLottieAnim must be set
     * beforehand.
     */
    public void showLottieAnim(String fileName) {
        if (context == null || context.isFinishing() || isShowing() || context.isDestroyed()) {
            return;
        }
        show();
        if (this.layoutStyle == IMAGE_STYLE && showLottieAnim) {
            lottieAnimationView.setAnimation(fileName);
            //等效 loop
            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            lottieAnimationView.playAnimation();
        } else {
            Log.e(TAG, "please config  image layout style correctly");
        }
    }

    /**
     * 外部修改显示文字后，update
     */
    public void updateDialog() {
        // Acts only while the dialog is showing, after the caller has changed settings through the
        // setters.
        if (context == null || context.isFinishing() || !isShowing() || context.isDestroyed()) {
            return;
        }
        // Stopping the animation and clearing the flag makes the following rebind hide the
        // animation area and show the tip icon instead.
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
            showLottieAnim = false;
        }
        bindView(view);
    }


    /**
     * 动画进度
     *
     * @param progress
     */
    public void showLottieAnimProgress(float progress) {
        // The progress is passed to the animation and shown as a whole percentage: 0.456 becomes
        // (int) 45.6, that is 45, and the text "45%".
        if (context == null || context.isFinishing() || !isShowing() || context.isDestroyed()) {
            return;
        }
        if (this.layoutStyle == IMAGE_STYLE && showLottieAnim) {
            lottieAnimationView.setProgress(progress);
            tvProgress.setText((int) (progress * 100) + "%");
        } else {
            Log.e(TAG, "please config dialog correctly");
        }
    }

    /**
     * Receives the button clicks; dismissing the dialog afterwards is up to the implementation.
     */
    public interface LibCommonDialogListener {
        void onClickCancel();

        void onClickOk();
    }
}
