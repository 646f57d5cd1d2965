/*
 * Builds and shows an AlertDialog in one call. The resource-id overload resolves the title and
 * message to strings and forwards to the string overload with no negative listener. The string
 * overload adds only the buttons whose text resource is non-zero, creates the dialog and, for a
 * non-Activity context, switches its window to an overlay type before showing it. The shown dialog
 * is returned so the caller can dismiss it.
 */
package com.quavador.dev.core.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.WindowManager;

/**
 * 提示对话框；按钮文字资源为 0 时不显示该按钮；非 Activity 的 Context 以悬浮窗显示
 */
public class AlertDialogMaker {

    public static AlertDialog show(Context context, boolean cancelable, int titleRes, int messageRes,
                                   int positiveRes, int negativeRes, DialogInterface.OnClickListener positive) {
        // A zero resource id gives an empty title or message instead of calling getString(0).
        return show(context, cancelable, titleRes == 0 ? "" : context.getString(titleRes),
                messageRes == 0 ? "" : context.getString(messageRes), positiveRes, negativeRes, positive, null);
    }

    public static AlertDialog show(Context context, boolean cancelable, String title, String message,
                                   int positiveRes, int negativeRes, DialogInterface.OnClickListener positive,
                                   DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(message);
        if (positiveRes != 0) {
            builder.setPositiveButton(positiveRes, positive);
        }
        if (negativeRes != 0) {
            builder.setNegativeButton(negativeRes, negative);
        }
        AlertDialog dialog = builder.create();
        // A dialog built on an application or service context has no activity window to attach to,
        // so it is shown as a system overlay: TYPE_APPLICATION_OVERLAY from Android 8.0 (O) on,
        // TYPE_PHONE before it.
        if (!(context instanceof Activity) && dialog.getWindow() != null) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
        return dialog;
    }
}
