/*
 * Confirmation dialog for VIN input, shown in one of two modes, that hands its two button clicks
 * to a LibCommonDialogListener.
 */
package com.quavador.companionapp.module.device.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.device.R;

public class InputVinVerifyDialog extends Dialog implements View.OnClickListener{

    /**
     * Values for the constructor's type. Only DELETE changes the layout; any other value keeps the
     * layout's own texts.
     */
    public static final int IGNORE = 0;
    public static final int DELETE = 1;

    private int mType;
    private TextView mTvTips;
    private Button mBtOk;
    private Button mBtCancel;
    private LibCommonDialog.LibCommonDialogListener mListener;

    public InputVinVerifyDialog(@NonNull Context context, int type) {
        super(context,R.style.Theme_AudioDialog);
        mType = type;
    }

    /**
     * Clicks read the listener at click time, so it can be set before or after show; with no
     * listener set, clicks do nothing.
     */
    public void setOnClickListener(LibCommonDialog.LibCommonDialogListener listener){
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_input_vin_verify_dialog);
        mTvTips = findViewById(R.id.tv_tips);
        mBtOk = findViewById(R.id.btn_ok);
        mBtCancel = findViewById(R.id.btn_cancel);
        // Delete mode replaces the tip and both button labels, and colours the confirm button red.
        if (mType == DELETE){
            mTvTips.setText(R.string.input_vin_delete_tips);
            mBtOk.setText(R.string.input_vin_delete);
            mBtOk.setBackgroundResource(R.drawable.common_column_button_red_bg);
            mBtCancel.setText(R.string.reminders_cancel);
        }
        mBtOk.setOnClickListener(this);
        mBtCancel.setOnClickListener(this);
        // Touching outside cancels the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Neither button dismisses the dialog here; the listener must do that.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok){
            if (mListener != null){
                mListener.onClickOk();
            }
        }else if(view.getId() == R.id.btn_cancel){
            if (mListener != null){
                mListener.onClickCancel();
            }
        }
    }
}
