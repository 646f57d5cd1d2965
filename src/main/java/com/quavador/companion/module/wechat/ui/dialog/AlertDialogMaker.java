/*
 * Builds and shows alert dialogs from resource ids or strings, keeping one static reference to the
 * last dialog shown. Every show overload passes its values down to the string-based one. That
 * method first calls dismiss, then builds, stores and shows the new dialog. dismiss hides the
 * stored dialog if it is still showing and clears the reference.
 */
package com.quavador.companion.module.wechat.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class AlertDialogMaker {
    private static android.support.v7.app.AlertDialog alertDialog;

    public static void show(Context ctx, int messageId, int positiveId,
                            DialogInterface.OnClickListener positiveListener) {
        // Example: show(ctx, msg, ok, l) becomes cancelable true with titleId 0, so there is no
        // title. The negative listener is null, so only the positive button appears.
        show(ctx, true, 0, messageId, positiveId, positiveListener);
    }

    public static void show(Context ctx, boolean cancelable,
                            int titleId, int messageId, int positiveId, int negativeId,
                            DialogInterface.OnClickListener positiveListener){
        // The default negative listener only closes the dialog, so this overload always shows a
        // negative button labelled with negativeId.
        show(ctx, cancelable, titleId, messageId, positiveId, negativeId, positiveListener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
    public static void show(Context ctx, boolean cancelable,
                            int titleId, int messageId, int positiveId,
                            DialogInterface.OnClickListener positiveListener) {
        // Passing a null negative listener means no negative button is added, so the negativeId of
        // 0 is never used.
        show(ctx, cancelable, titleId, messageId, positiveId, 0,
                positiveListener, null);
    }

    public static void show(Context ctx, boolean cancelable,
                            int titleId, int messageId, int positiveId, int negativeId,
                            DialogInterface.OnClickListener positiveListener,
                            DialogInterface.OnClickListener negativeListener) {
        // A titleId of 0 or less gives a null title, so the dialog has no title bar. messageId is
        // always looked up.
        show(ctx, cancelable,
                titleId > 0 ? ctx.getString(titleId) : null,
                ctx.getString(messageId),
                positiveId,
                negativeId,
                positiveListener,
                negativeListener);
    }

    public static void show(Context ctx, boolean cancelable,
                            String title, String msg, int positiveId, int negativeId,
                            DialogInterface.OnClickListener positiveListener,
                            DialogInterface.OnClickListener negativeListener) {
        // Dismissing first means any earlier dialog is closed before the new one replaces it in
        // the static field.
        dismiss();
        AlertDialog.Builder b = new AlertDialog.Builder(ctx)
                .setMessage(msg)
                .setCancelable(cancelable);
        if (title != null) {
            b.setTitle(title);
        }
        // Each button is added only when its listener is non-null, so a null listener hides that
        // button whatever its id.
        if (positiveListener != null)
            b.setPositiveButton(
                    positiveId,
                    positiveListener);
        if (negativeListener != null)
            b.setNegativeButton(
                    negativeId,
                    negativeListener);

        alertDialog = b.create();
        alertDialog.show();
    }

    public static void dismiss() {
        if (null != alertDialog) {
            if(alertDialog.isShowing()){
                alertDialog.dismiss();
            }
            // The reference is cleared even if the dialog was already hidden, so a later dismiss
            // does nothing.
            alertDialog = null;
        }
    }
}
