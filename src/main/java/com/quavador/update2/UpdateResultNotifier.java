/*
 * Runnable that replaces the update notification (id 1024) with a result message under a fixed
 * title.
 */
package com.quavador.update2;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.quavador.dui.dds.R;
import com.quavador.dui.dds.update.DDSUpdater;

public class UpdateResultNotifier implements Runnable {

    public final DDSUpdater updater;
    public final String text;

    public UpdateResultNotifier(DDSUpdater updater, String text) {
        this.updater = updater;
        this.text = text;
    }

    @Override
    public void run() {
        // Overwrites the shared builder, so a progress update after this reuses it and keeps this
        // text.
        updater.builder = new Notification.Builder(updater.context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle("更新结果:")
                .setContentText(text)
                .setAutoCancel(true);

        NotificationManager notification = (NotificationManager) updater.context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification.notify(1024, updater.builder.getNotification());
    }
}
