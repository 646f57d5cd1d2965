/*
 * Shows the floating dialog used while recording a voice message and switches its contents between
 * recording, want-to-cancel and too-short states, plus a live voice level image.
 * showRecordingDialog must come first: it builds a new Dialog, caches the icon, level and label
 * views from its layout and shows it. The other methods act only while that dialog is showing and
 * otherwise do nothing, so calls after dimissDialog are ignored until the next showRecordingDialog
 * builds a fresh dialog.
 */
package com.quavador.companionapp.module.device.voicemessage.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.module.device.R;

public class DialogManager {

    private static final String TAG = "DialogManager";
    /**
     * Replaced on every showRecordingDialog, so the cached view fields always belong to the dialog
     * shown last.
     */
    private Dialog mDialog;
    private TextView mLable;
    private Context mContext;
    private ImageView mIcon;
    private ImageView mVoice;
    private AnimationDrawable animationDrawable;

    public DialogManager(Context context) {
        mContext = context;
    }

    public void showRecordingDialog() {
        mDialog = new Dialog(mContext, R.style.Theme_AudioDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.chat_dialog_recorder, null);
        mDialog.setContentView(view);

        mIcon = (ImageView) view.findViewById(R.id.id_recorder_dialog_icon);
        mVoice = (ImageView) view.findViewById(R.id.id_recorder_dialog_voice);
        mLable = (TextView) view.findViewById(R.id.id_recorder_dialog_label);


        mDialog.show();
        Log.d(TAG,"mAudioRecorderButton mDialog show ");
    }

    /**
     * Recording state: hides the status icon and shows the level image with the recording prompt.
     */
    public void recording() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.GONE);
            mVoice.setVisibility(View.VISIBLE);
            mLable.setVisibility(View.VISIBLE);

            mLable.setText(mContext.getString(R.string.lib_chat_msg1));
            mLable.setBackgroundColor(mContext.getResources().getColor(R.color.text_color9));
        }

    }

    /**
     * Cancel state: swaps the level image for the cancel icon and the cancel prompt.
     */
    public void wantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);

            mIcon.setImageResource(R.drawable.ico_cancel);
            mLable.setText(mContext.getString(R.string.chat_str_recorder_want_cancel));
            mLable.setBackgroundColor(mContext.getResources().getColor(R.color.text_color9));
        }

    }

    /**
     * Too-short state: same arrangement as cancel, with a warning icon and its own prompt.
     */
    public void tooShort() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);

            mIcon.setImageResource(R.drawable.ico_warning);
            mLable.setText(mContext.getString(R.string.lib_chat_msg2));
            mLable.setBackgroundColor(mContext.getResources().getColor(R.color.text_color9));
        }
    }

    /**
     * Logs instead of failing when no dialog is showing, so it can be called more than once.
     */
    public void dimissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            Log.e(TAG ,"mAudioRecorderButton mDialog null  ");
        }

    }

    public void updateVoiceLevel(int level) {
        if (mDialog != null && mDialog.isShowing()) {
            Log.d(TAG, "AudioRecorderButton updateVoiceLevel level = " + level);
            // Looks up the drawable named img_mic plus the level, e.g. level 3 gives img_mic3; a
            // level with no such drawable yields id 0.
            int resId = mContext.getResources().getIdentifier("img_mic" + level, "drawable",
                    mContext.getPackageName());
            mVoice.setImageResource(resId);
            Log.d(TAG, "AudioRecorderButton updateVoiceLevel resId = " + resId);
        }
    }


}
