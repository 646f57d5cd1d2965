/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): the shared part of the pickers. It
 * inflates the app's custom layout, puts the wheels (plain NumberPickers) in the layout's
 * "timepicker"/"optionspicker" container or below the layout, and shows the whole either in the
 * decor view given (else the activity's content view) or, in dialog mode, in a Dialog.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

public abstract class BasePickerView {

    protected final Context context;
    private final int layoutRes;
    private final CustomListener customListener;
    private final boolean dialogMode;
    private final ViewGroup decorView;
    private boolean outSideCancelable;
    private boolean keyBackCancelable = true;
    protected int contentTextSize;
    protected int textColorCenter = Color.BLACK;
    protected LinearLayout wheels;
    private FrameLayout rootView;
    private Dialog dialog;

    BasePickerView(Context context, int layoutRes, CustomListener customListener, boolean dialogMode,
                   ViewGroup decorView, boolean outSideCancelable, int contentTextSize, int textColorCenter) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        this.dialogMode = dialogMode;
        this.decorView = decorView;
        this.outSideCancelable = outSideCancelable;
        this.contentTextSize = contentTextSize;
        this.textColorCenter = textColorCenter;
        initViews(containerName());
    }

    /** Name of the id of the layout's view group that takes the wheels. */
    abstract String containerName();

    private void initViews(String containerName) {
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outSideCancelable) {
                    dismiss();
                }
            }
        });
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        View custom = null;
        if (layoutRes != 0) {
            custom = LayoutInflater.from(context).inflate(layoutRes, content, false);
            content.addView(custom);
        }
        wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        int id = context.getResources().getIdentifier(containerName, "id", context.getPackageName());
        View holder = custom != null && id != 0 ? custom.findViewById(id) : null;
        if (holder instanceof ViewGroup) {
            ((ViewGroup) holder).addView(wheels, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            content.addView(wheels, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isShowing()) {
                    if (keyBackCancelable) {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        if (customListener != null && custom != null) {
            customListener.customLayout(custom);
        }
    }

    protected NumberPicker addWheel() {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker accepts a text size and colour only from API 29, so below that both
        // settings are ignored, unlike the library's own wheels, which apply them on every
        // version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (contentTextSize > 0) {
                picker.setTextSize(contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
            }
            picker.setTextColor(textColorCenter);
        }
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    void setKeyBack(boolean cancelable) {
        keyBackCancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        if (dialogMode) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.setCancelable(keyBackCancelable);
                dialog.setCanceledOnTouchOutside(outSideCancelable);
                dialog.setContentView(rootView);
            }
            dialog.show();
            return;
        }
        ViewGroup parent = decorView;
        if (parent == null && context instanceof Activity) {
            parent = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (parent != null) {
            // The picker appears at once with no slide-in, and dismiss removes it at once, while
            // the library animates it in from the bottom and out again.
            parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rootView.requestFocus();
        }
    }

    boolean isShowing() {
        if (dialogMode) {
            return dialog != null && dialog.isShowing();
        }
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
