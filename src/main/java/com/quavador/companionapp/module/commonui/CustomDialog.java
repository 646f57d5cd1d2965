/*
 * Builds Android pop-up dialogs from several inflated layouts and keeps one current Dialog to
 * show, hide and configure. Each builder inflates its layout and attaches click handlers that
 * forward taps to a listener interface supplied by the caller. It then creates a new Dialog in
 * AlertDialogStyle, positions its window, sizes the root view from the screen width and returns
 * this, so setCancelable, setTouchOutSide and show can be chained. Every builder assigns mDialog,
 * so the methods that use it act on the dialog built last, and show, setCancelable and
 * setTouchOutSide need a builder call first. Getters hand out views that the builders stored in
 * fields, so callers can fill text or attach adapters after building.
 */
package com.quavador.companionapp.module.commonui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.Utils.DpUtils;
import com.quavador.companionapp.module.commonui.Utils.ShadowDrawableUtil;
import com.quavador.companionapp.module.commonui.verifyview.VerificationCodeView;

public class CustomDialog {
    /**
     * Display metrics read once in the constructor. The builders use its widthPixels for
     * full-width and inset widths, while builderNoContentWithProgress reads the metrics again at
     * call time.
     */
    private DisplayMetrics mDisplay;
    private Context mContext;
    /**
     * Null until a builder runs. Each builder overwrites it with a fresh Dialog without dismissing
     * the previous one, so unShow and isShowing only see the latest instance.
     */
    private Dialog mDialog;

    /**
     * Views held for the getters below. Each is set only by the builder that inflates it, so it
     * stays null until that builder runs and keeps the earlier dialog's view until the same
     * builder runs again.
     */
    private Button dialog2Btn;
    private ProgressBar progressBar;
    private TextView tvContent;
    private TextView tvPosition;
    private EditText etQuickCreate;
    private TextView etQuickNumber;
    private TextView tvSave;
    private RecyclerView mRecyclerView;
    private RelativeLayout rlShareIcon;
    private TextView tvShareCircle, tvShareMoments, tvShareSave, tvShareCancel;
    private TextView tvShareTitle, tvShareExceedRatio, tvShareReading1, tvShareReading2, tvShareReading3;
    private TextView tvNumberMsg;
    /**
     * Set through setCommonDialogListener and read at click time, only by the OK and Cancel
     * handlers of buildBabySelectDialog; while it is null, those taps do nothing.
     */
    private CommonDialogListener listener;

    public CustomDialog(Context context) {
        // The context is used for inflation, string lookup and system services; showing a Dialog
        // generally needs an Activity context so its window has a token.
        mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = mContext.getResources().getDisplayMetrics();
    }

    public Dialog getDialog() {
        // Returns null if no builder has run yet.
        return mDialog;
    }

    /**
     * 设置弹窗是否可取消
     *
     * @param cancel
     * @return
     */
    public CustomDialog setCancelable(boolean cancel) {
        // mDialog is dereferenced without a null check, so call this only after a builder;
        // chaining it right after the builder satisfies that.
        mDialog.setCancelable(cancel);
        return this;
    }

    //点击空白是否消失
    public CustomDialog setTouchOutSide(boolean cancel) {
        // Governs only taps outside the window; whether the back key cancels is set by
        // setCancelable. Like setCancelable, it needs a built dialog.
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public boolean isShowing() {
        // Tolerates null, so it can be polled before any builder has run.
        return mDialog != null && mDialog.isShowing();
    }

    public void show() {
        // Needs a prior builder call and shows only the dialog built last.
        mDialog.show();
    }

    public void unShow() {
        // The guard lets click handlers and callers call this repeatedly, or before anything is
        // built, with no effect.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    //一个btn提示
    public CustomDialog builderNoContentWithProgress(String content, String btnTxt, final OnOneBtnListener listener) {

        // Single-message dialog with one button and a progress bar. The message view, the bar and
        // the button are kept in fields so the caller can drive progress and relabel the button
        // after showing.
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_tipsonebutton, null);

        // No visibility or progress is set here; callers control the bar through getProgressBar.
        progressBar = v.findViewById(R.id.progress0_circle);
        tvContent = v.findViewById(R.id.dialog2_content);
        tvContent.setText(content);
        TextView tvTitle = v.findViewById(R.id.dialog2_content);
        tvTitle.setText(content);
        dialog2Btn = v.findViewById(R.id.dialog2_btn);
        dialog2Btn.setText(btnTxt);
        // Overrides any text colour the layout gives the button with opaque red.
        dialog2Btn.setTextColor(Color.parseColor("#FF0000"));
        dialog2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback matters because unShow acts on mDialog. If the
                // listener built a new dialog through this object first, the new one would be
                // dismissed instead.
                unShow();
                listener.onClick();
            }
        });

        // Looked up before the Dialog exists because its layout params are replaced further down.
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog2);
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(v);

        Window wm = mDialog.getWindow();
        if (wm != null) {
            //设置位置
            WindowManager.LayoutParams params = wm.getAttributes();
            params.gravity = Gravity.CENTER;
            wm.setAttributes(params);
        }

        //重新计算适合的控件长宽
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The root keeps wrap-content height and gets 85% of the current screen width, truncated;
        // a 1080 px wide screen gives 918 px. The params must be replaced because inflating with a
        // null parent drops the root's XML layout params.
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85);
        layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        return this;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getProgessContentView() {
        return tvContent;
    }

    public Button getDialog2Btn() {
        return dialog2Btn;
    }

    //上下两个btn提示
    public CustomDialog builderQuickCreate(String upBtnTxt, String downBtnTxt, final OnUpDownBtnListener listener) {

        // Bottom sheet with a cancel action, a save action and an editable field. Here downBtnTxt
        // is the initial text of the edit field and upBtnTxt is the cancel label.
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_twobutton, null);

        TextView tvCancel = v.findViewById(R.id.tv_cancel);
        tvSave = v.findViewById(R.id.tv_save);
        etQuickNumber = v.findViewById(R.id.et_quick_number);
        etQuickCreate = v.findViewById(R.id.et_quick_create);
        tvNumberMsg = v.findViewById(R.id.et_quick_number_msg);

        if (!TextUtils.isEmpty(downBtnTxt)) {
            etQuickCreate.setText(downBtnTxt);
            // Puts the cursor after the prefilled text, so typing appends instead of inserting at
            // the start.
            etQuickCreate.setSelection(downBtnTxt.length());
        }

        // An empty or null label leaves the layout's own cancel text in place.
        if (!TextUtils.isEmpty(upBtnTxt)) {
            tvCancel.setText(upBtnTxt);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the sheet before notifying.
                unShow();
                listener.onUpClick();
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save does not dismiss. The listener decides, for example after checking the text
                // from getEtQuickCreate, and calls unShow itself.
                listener.onDownClick();
            }
        });

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog5);
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(v);

        Window wm = mDialog.getWindow();
        if (wm != null) {
            //设置位置
            WindowManager.LayoutParams params = wm.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            wm.setAttributes(params);
        }

        //重新计算适合的控件长宽
        int height = DpUtils.dp2px(mContext, 250);
        int width = mDisplay.widthPixels;
        layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        return this;
    }

    //创建底部电话弹窗
    public CustomDialog builderPhoneCreate(boolean isSaveNumber, OnUpDownBtnListener listener) {
        // Chooses between two layouts. With isSaveNumber it is a single tappable row that reports
        // onDownClick; otherwise it is a list whose RecyclerView the caller fills through
        // getRecyclerView. The close icon in both reports onUpClick.
        View v;
        if (isSaveNumber) {
            v = LayoutInflater.from(mContext).inflate(R.layout.dialog_phone_button, null);
            RelativeLayout rl = v.findViewById(R.id.rl_phone_none);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDownClick();
                }
            });
        } else {
            v = LayoutInflater.from(mContext).inflate(R.layout.dialog_phone_two_button, null);
            // Only this branch stores the RecyclerView, so after a save-number build
            // getRecyclerView returns null or a list from an earlier build.
            mRecyclerView = v.findViewById(R.id.rl_phone_dialog);
        }
        // Both layouts must contain this close icon and the dialog_phone root, since they are
        // looked up outside the branch.
        ImageView ivClose = v.findViewById(R.id.tv_phone_close);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then notifies, like the other close actions.
                unShow();
                listener.onUpClick();
            }
        });

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_phone);
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(v);

        Window wm = mDialog.getWindow();
        if (wm != null) {
            //设置位置
            WindowManager.LayoutParams params = wm.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            wm.setAttributes(params);
        }
        // The single-row variant is 128 dp tall and the list variant 250 dp; both are full width.
        if (isSaveNumber) {
            //重新计算适合的控件长宽
            int height = DpUtils.dp2px(mContext, 128);
            int width = mDisplay.widthPixels;
            layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        } else {
            //重新计算适合的控件长宽
            int height = DpUtils.dp2px(mContext, 250);
            int width = mDisplay.widthPixels;
            layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        }

        return this;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    //创建分享弹窗
    public CustomDialog builderShareCreate(final OnShareBtnListener listener) {

        // Share sheet whose text views are stored so the caller can fill the title, the ratio and
        // three reading lines after building.
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_layout, null);

        rlShareIcon = v.findViewById(R.id.rl_share_icon);
        tvShareCircle = v.findViewById(R.id.tv_shareCircle);
        tvShareMoments = v.findViewById(R.id.tv_share_moments);
        tvShareSave = v.findViewById(R.id.tv_share_save);
        tvShareCancel = v.findViewById(R.id.tv_share_cancel);
        tvShareTitle = v.findViewById(R.id.tv_share_title);
        tvShareExceedRatio = v.findViewById(R.id.tv_share_exceed_ratio);
        tvShareReading1 = v.findViewById(R.id.tv_share_reading_1);
        tvShareReading2 = v.findViewById(R.id.tv_share_reading_2);
        tvShareReading3 = v.findViewById(R.id.tv_share_reading_3);

        tvShareCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the circle action dismisses the sheet itself. The moments, save and cancel
                // handlers just notify and leave dismissal to the listener.
                unShow();
                listener.onCircleClick();
            }
        });

        tvShareMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMomentsClick();
            }
        });

        tvShareSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSaveClick();
            }
        });

        tvShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancelClick();
            }
        });

        RelativeLayout layout = v.findViewById(R.id.dialog_share_layout);
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(v);

        Window wm = mDialog.getWindow();
        if (wm != null) {
            //设置位置
            WindowManager.LayoutParams params = wm.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            wm.setAttributes(params);
        }

        //重新计算适合的控件长宽
        int height = -1;
        int width = mDisplay.widthPixels;
        layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        return this;
    }

    public EditText getEtQuickCreate() {
        return etQuickCreate;
    }

    public TextView getEtQuickNumber() {
        return etQuickNumber;
    }

    public TextView getTvSave() {
        return tvSave;
    }

    public TextView getTvNumberMsg() {
        return tvNumberMsg;
    }

    public TextView getTvShareTitle() {
        return tvShareTitle;
    }

    public TextView getTvShareExceedRatio() {
        return tvShareExceedRatio;
    }

    public TextView getTvShareReading1() {
        return tvShareReading1;
    }

    public RelativeLayout getRlShareIcon() {
        return rlShareIcon;
    }

    public TextView getTvShareReading2() {
        return tvShareReading2;
    }

    public TextView getTvShareReading3() {
        return tvShareReading3;
    }

    //三个选择按钮的弹窗
    public CustomDialog builderThreeBtn(String upBtnTxt, String centerBtnTxt, String downBtnTxt, final OnUpCnterDownBtnListener listener) {

        // Bottom sheet of three labelled actions; each one dismisses the dialog and then calls its
        // own listener method.
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_threebutton, null);
        TextView tvUp = (TextView) v.findViewById(R.id.dialog6_up);
        TextView tvCenter = (TextView) v.findViewById(R.id.dialog6_center);
        TextView tvDown = (TextView) v.findViewById(R.id.dialog6_down);

        tvUp.setText(upBtnTxt);
        tvUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unShow();
                listener.onUpClick();
            }
        });

        tvCenter.setText(centerBtnTxt);
        tvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unShow();
                listener.onCenterClick();
            }
        });

        tvDown.setText(downBtnTxt);
        tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unShow();
                listener.onDownClick();
            }
        });

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog6);
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(v);

        Window wm = mDialog.getWindow();
        if (wm != null) {
            //设置位置
            WindowManager.LayoutParams params = wm.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            wm.setAttributes(params);
        }

        //重新计算适合的控件长宽
        int height = DpUtils.dp2px(mContext, 185);
        int width = mDisplay.widthPixels - DpUtils.dp2px(mContext, 6);
        layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        return this;
    }

    //三个选择按钮的弹窗 有标题
    public CustomDialog builderThreeBtnTitle(String upBtnTxt, String centerBtnTxt, String downBtnTxt, final OnUpCnterDownBtnListener listener) {

        // Same wiring and view ids as builderThreeBtn, but it uses the layout that adds a title.
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_threebutton_title, null);
        TextView tvUp = (TextView) v.findViewById(R.id.dialog6_up);
        TextView tvCenter = (TextView) v.findViewById(R.id.dialog6_center);
        TextView tvDown = (TextView) v.findViewById(R.id.dialog6_down);

        tvUp.setText(upBtnTxt);
        tvUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unShow();
                listener.onUpClick();
            }
        });

        tvCenter.setText(centerBtnTxt);
        tvCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unShow();
                listener.onCenterClick();
            }
        });

        tvDown.setText(downBtnTxt);
        tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unShow();
                listener.onDownClick();
            }
        });

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog6);
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(v);

        Window wm = mDialog.getWindow();
        if (wm != null) {
            //设置位置
            WindowManager.LayoutParams params = wm.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            wm.setAttributes(params);
        }

        //重新计算适合的控件长宽
        int height = DpUtils.dp2px(mContext, 235);
        int width = mDisplay.widthPixels - DpUtils.dp2px(mContext, 6);
        layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        return this;
    }

    /**
     * Bottom sheet that lists the given strings plus a cancel label. Item taps dismiss and report
     * the index, cancel only notifies, and a null listener is tolerated.
     */
    public CustomDialog buildListDialog(String[] strings, String cancel, final OnListDialogListener listItemListener) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_listview_layout, null);
        ListView listView = v.findViewById(R.id.dialog6_listview);
        // Each string is bound, in array order, into the dialog6_textview of one
        // dialog_listview_item row.
        ArrayAdapter adapter = new ArrayAdapter(mContext, R.layout.dialog_listview_item, R.id.dialog6_textview, strings);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                unShow();

                if (listItemListener != null) {
                    // position is the zero-based index into strings, so strings[position] is the
                    // tapped label.
                    listItemListener.onListItemClick(position);
                }
            }
        });

        TextView tvDown = (TextView) v.findViewById(R.id.dialog6_down);
        tvDown.setText(cancel);
        tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel does not dismiss; the listener calls unShow if the sheet should close.
                if (listItemListener != null) {
                    listItemListener.onCancelClick();
                }
            }
        });
        ConstraintLayout layout = v.findViewById(R.id.dialog6);

        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(v);

        Window wm = mDialog.getWindow();
        if (wm != null) {
            //设置位置
            WindowManager.LayoutParams params = wm.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            wm.setAttributes(params);
        }

        //重新计算适合的控件长宽
        int height = DpUtils.dp2px(mContext, (strings.length + 1) * 55 + (strings.length - 1) * 5 + 10);
        int width = mDisplay.widthPixels - DpUtils.dp2px(mContext, 6);
        layout.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        return this;
    }

    public TextView getTvPosition() {
        // Set only by buildMarkerInfoDialog; the caller writes the position text here after
        // building.
        return tvPosition;
    }

    /**
     * Bottom panel for a map marker with a name, an online or offline user icon, and navigate,
     * close and remove actions. None of the actions dismisses the panel, so the listener decides
     * when to call unShow.
     */
    public CustomDialog buildMarkerInfoDialog(String name, boolean showRemove, boolean isChatRoom, boolean isOnline, MarkerActionListener markerListener) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_marker_info, null);
        TextView tvName = (TextView) v.findViewById(R.id.tv_name);
        View viewRemove = v.findViewById(R.id.view_remove);
        ImageView ivUser = (ImageView) v.findViewById(R.id.iv_user);
        int resId = isOnline ? R.drawable.icons_car_owner_radio_user_online
            : R.drawable.icons_car_owner_radio_user_offline;
        ivUser.setImageResource(resId);
        tvPosition = (TextView) v.findViewById(R.id.tv_position);
        tvName.setText(name);

        View viewNavi = v.findViewById(R.id.view_navi);
        viewNavi.setOnClickListener(view -> {
            if (markerListener != null) {
                markerListener.onClickNavi();
            }
        });

        View ivColse = v.findViewById(R.id.iv_close);
        ivColse.setOnClickListener(view -> {
            if (markerListener != null) {
                markerListener.onClickClose();
            }
        });

        // The remove action shows only when showRemove is true and isChatRoom is false. The other
        // three combinations hide it, and a gone view receives no clicks even though a handler is
        // attached.
        viewRemove.setVisibility((showRemove && !isChatRoom) ? View.VISIBLE : View.GONE);
        viewRemove.setOnClickListener(view -> {
            if (markerListener != null) {
                markerListener.onClickRemove();
            }
        });
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(v);
        Window wm = mDialog.getWindow();
        // Draws a top shadow on the window's decor view; the colour strings and numbers go
        // straight to ShadowDrawableUtil.
        ShadowDrawableUtil.setShadowDrawable(wm.getDecorView(), 3, ShadowDrawableUtil.TypeEnum.TOP,
                "#ffffffff", DpUtils.dp2px(mContext, 5), "#14000000", 8);
        // Uses the DialogBottom window animation style for entering and leaving.
        wm.setWindowAnimations(R.style.DialogBottom);
        if (wm != null) {
            //设置位置
            WindowManager.LayoutParams params = wm.getAttributes();
            // A dim of zero leaves the screen behind the panel undarkened. The size is set on the
            // window itself: full width and 173 dp tall.
            params.dimAmount = 0f;
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DpUtils.dp2px(mContext, 173);
            wm.setAttributes(params);
        }
        return this;
    }

    /**
     * Centered picker with female and male rows, each with a checkmark, plus OK and Cancel. Row
     * taps go to sexListener, while OK and Cancel go to the field listener from
     * setCommonDialogListener. No handler dismisses the dialog.
     */
    public CustomDialog buildBabySelectDialog(String sex, BabySexListener sexListener) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.lib_dialog_common_baby, null);
        TextView tvOk = v.findViewById(R.id.tv_lib_dialog_ok);
        TextView tvCancel = v.findViewById(R.id.tv_lib_dialog_cancel);

        View rlFemale = v.findViewById(R.id.rl_female_baby);
        View rlMale = v.findViewById(R.id.rl_male_baby);

        View ivFemale = v.findViewById(R.id.iv_checked_female);
        View ivMale = v.findViewById(R.id.iv_checked_male);

        // sex must be non-null. It is compared with the localized female string, and any other
        // value, including an unrecognized one, checks the male row.
        if (sex.equals(mContext.getString(R.string.female))) {
            ivFemale.setVisibility(View.VISIBLE);
        } else {
            ivMale.setVisibility(View.VISIBLE);
        }
        rlMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sexListener != null) {
                    // The checkmark swap sits inside the null check, so with no sexListener a tap
                    // neither notifies nor moves the mark.
                    sexListener.onClickMale();
                    ivFemale.setVisibility(View.GONE);
                    ivMale.setVisibility(View.VISIBLE);
                }
            }
        });

        rlFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sexListener != null) {
                    sexListener.onClickFemale();
                    ivFemale.setVisibility(View.VISIBLE);
                    ivMale.setVisibility(View.GONE);
                }
            }
        });


        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at tap time, so setCommonDialogListener may be called before or
                // after this builder.
                if (listener != null) {
                    listener.onClickOk();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onClickCancel();
                }
            }
        });

        // No width or height is set, so the dialog takes its size from the layout and the style.
        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(v);
        Window wm = mDialog.getWindow();
        if (wm != null) {
            //设置位置
            WindowManager.LayoutParams params = wm.getAttributes();
            params.gravity = Gravity.CENTER;
            wm.setAttributes(params);
        }
        return this;
    }

    /**
     * Centered dialog with a title and a verification-code input. OK and Cancel both pass the code
     * view's current content, and neither dismisses the dialog.
     */
    public CustomDialog buildVerificationCodeDialog(String title, CommonInputDialogListener listener) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.lib_dialog_common_verification_cade, null);
        VerificationCodeView codeView = v.findViewById(R.id.view_verification_code);
        TextView tvTitle = v.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvOk = v.findViewById(R.id.tv_lib_dialog_ok);
        TextView tvCancel = v.findViewById(R.id.tv_lib_dialog_cancel);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The content is read at tap time, so it reflects whatever has been typed so
                    // far, possibly incomplete.
                    listener.onClickOk(codeView.getInputContent());
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCancel(codeView.getInputContent());
                }
            }
        });

        mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDialog.setContentView(v);
        // 弹窗显示后延时弹出软键盘
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The keyboard request is posted 100 ms after the dialog becomes visible, giving
                // the window time to attach and take focus. InputMethodManager may ignore a
                // request for a view that is not yet focused in a visible window.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager mgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (mgr != null) {
                            mgr.showSoftInput(codeView.getEditText(), 0);
                        }
                    }
                }, 100);
            }
        });


        Window wm = mDialog.getWindow();
        if (wm != null) {
            //设置位置
            WindowManager.LayoutParams params = wm.getAttributes();
            params.gravity = Gravity.CENTER;
            // The width leaves a 20 dp margin on each side; the height is fixed at 216 dp.
            params.width = mDisplay.widthPixels - DpUtils.dp2px(mContext, 20) * 2;
            params.height = DpUtils.dp2px(mContext, 216);
            wm.setAttributes(params);

        }
        return this;

    }

    /**
     * Callbacks from buildMarkerInfoDialog; each is invoked while the panel is still showing.
     */
    public interface MarkerActionListener {
        void onClickNavi();

        void onClickClose();

        void onClickRemove();
    }

    public interface OnOneBtnListener {
        /**
         * Called after the one-button dialog has been dismissed.
         */
        void onClick();
    }

    /**
     * 关闭弹窗/保存弹窗
     */
    public interface OnUpDownBtnListener {
        /**
         * Used by builderQuickCreate and builderPhoneCreate. onUpClick comes after dismissal, and
         * onDownClick comes with the dialog still showing.
         */
        void onUpClick();

        void onDownClick();
    }

    /**
     * 分享弹窗
     */
    public interface OnShareBtnListener {
        /**
         * Only onCircleClick arrives after dismissal; the other three arrive with the sheet open.
         */
        void onCircleClick();

        void onMomentsClick();

        void onSaveClick();

        void onCancelClick();
    }

    /**
     * 三个按钮弹窗的点击事件监听
     */
    public interface OnUpCnterDownBtnListener {
        /**
         * Each of these is called after the three-button dialog has been dismissed.
         */
        void onUpClick();

        void onCenterClick();

        void onDownClick();
    }

    //ListDialog Listener
    public interface OnListDialogListener {
        /**
         * onListItemClick comes after dismissal with a zero-based index; onCancelClick comes with
         * the sheet open.
         */
        void onListItemClick(int position);

        void onCancelClick();
    }

    public interface BabySexListener {
        /**
         * Called on a row tap before that row's checkmark is shown.
         */
        void onClickMale();

        void onClickFemale();
    }

    public interface CommonInputDialogListener {
        /**
         * Both receive the verification code view's content at the moment of the tap.
         */
        void onClickOk(String value);

        void onClickCancel(String value);
    }

    public void setCommonDialogListener(CommonDialogListener listener) {
        // Replaces any earlier listener; only the OK and Cancel handlers of buildBabySelectDialog
        // use it.
        this.listener = listener;
    }

    public interface CommonDialogListener {
        /**
         * Invoked while the dialog is still showing.
         */
        void onClickOk();

        void onClickCancel();
    }
}
