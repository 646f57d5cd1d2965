/*
 * Shows a bare spinning ProgressBar as a dialog that neither the back key nor an outside touch can
 * close, so only code can dismiss it.
 */
package com.quavador.dev.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * 等待框：一个转圈，不可取消
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built in onCreate, so it exists only once the dialog is first shown.
        setContentView(new ProgressBar(getContext()));
    }
}
