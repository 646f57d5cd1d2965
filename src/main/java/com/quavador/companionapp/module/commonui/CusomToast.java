/*
 * Shows short or long toasts from any thread, with each new text cancelling the toast already on
 * screen.
 */
package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The app's toast: one at a time (a new text replaces the shown one), callable from any thread.
 */
public class CusomToast {
    /**
     * Read and written only on the main thread, because show first re-posts itself there.
     */
    private static Toast sToast;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String text, final int duration) {
        // A null context or an empty text shows nothing.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Off the main thread the call is re-posted to the main looper and returns at once. The
        // posted run then passes through these same checks.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show(context, text, duration);
                }
            });
            return;
        }
        // Cancelling the previous toast makes the new text replace it straight away instead of
        // queueing behind it.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), text, duration);
        sToast.show();
    }
}
