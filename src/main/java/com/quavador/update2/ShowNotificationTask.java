/*
 * Runnable that posts an in-progress update notification under id 1024. It stores its builder on
 * the updater, so later progress updates reuse that builder and keep this content text.
 */
package com.quavador.update2;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.quavador.dui.dds.R;
import com.quavador.dui.dds.update.DDSUpdater;

public class ShowNotificationTask implements Runnable {

    public final DDSUpdater updater;
    public final String title;
    public final String text;

    public ShowNotificationTask(DDSUpdater updater, String title, String text) {
        this.updater = updater;
        this.title = title;
        this.text = text;
    }

    @Override
    public void run() {
        updater.builder = new Notification.Builder(updater.context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(false);

        // A max of 0 and progress of 0, not indeterminate, shows no progress bar until progress
        // updates arrive.
        updater.builder.setProgress(0, 0, false);
        NotificationManager notification = (NotificationManager) updater.context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification.notify(1024, updater.builder.getNotification());
    }
}
