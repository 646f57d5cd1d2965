/*
 * Builds the dialog's layout in code when showDialog() runs, not in the constructor, and then
 * shows it. The layout holds a title filled from a string resource with the version, the notes
 * text, and a right-aligned row of buttons. "Later" is added only when showLater is true; it
 * passes the choice to the listener, or dismisses the dialog itself when no listener is set. The
 * listener field is read at click time, so it may be set before or after showDialog().
 */
package com.quavador.companionapp.module.commonui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app-upgrade dialog: the new version and its change notes, "Update" and, for an upgrade the
 * user may postpone, "Later".
 */
public class VersionDialog extends Dialog {

    public interface DialogListener {
        void onClickOk();

        void onClickCancel();
    }

    private DialogListener mListener;
    private final Context mContext;
    private final String mVersion;
    private final String mNotes;
    private final boolean mShowLater;

    /**
     * @param showLater false for a compulsory upgrade (no "Later" button)
     */
    public VersionDialog(Context context, String version, String notes, boolean showLater) {
        super(context);
        mContext = context;
        mVersion = version;
        mNotes = notes;
        mShowLater = showLater;
    }

    public void setListener(DialogListener listener) {
        mListener = listener;
    }

    public void showDialog() {
        // 20 dp in pixels, truncated: at density 2.75 this is 55, and the notes get half of it,
        // 27, above and below.
        int pad = (int) (20 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(mContext);
        // A null version goes into the format argument as an empty string.
        title.setText(mContext.getString(R.string.sdk_version_title, mVersion == null ? "" : mVersion));
        title.setTextColor(Color.parseColor("#FF040B29"));
        title.setTextSize(18);
        root.addView(title);

        TextView notes = new TextView(mContext);
        notes.setText(mNotes);
        notes.setTextColor(Color.parseColor("#FF4A4A4A"));
        notes.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(notes);

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setGravity(Gravity.END);
        if (mShowLater) {
            Button later = new Button(mContext);
            later.setText(R.string.sdk_version_later);
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onClickCancel();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(later);
        }
        Button update = new Button(mContext);
        update.setText(R.string.sdk_version_update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener this click does nothing and the dialog stays open; with one,
                // closing the dialog is up to the listener.
                if (mListener != null) {
                    mListener.onClickOk();
                }
            }
        });
        buttons.addView(update);
        root.addView(buttons);

        setContentView(root);
        show();
    }
}
