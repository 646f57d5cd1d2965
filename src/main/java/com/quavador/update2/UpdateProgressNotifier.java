/*
 * Runnable that turns the shared update notification (id 1024) into a 0–100 progress bar and puts
 * the percentage in its title.
 */
package com.quavador.update2;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.quavador.bus2.BusLog;
import com.quavador.dui.dds.R;
import com.quavador.dui.dds.update.DDSUpdater;
import com.quavador.util.StringUtils;

public class UpdateProgressNotifier implements Runnable {

    public final DDSUpdater updater;
    public final Float progress;

    public UpdateProgressNotifier(DDSUpdater updater, Float progress) {
        this.updater = updater;
        this.progress = progress;
    }

    @Override
    public void run() {
        BusLog.info("DDSUpdater", StringUtils.newBuilder("update, ").append(progress).toString());
        // If no earlier notification set up a builder, a fresh one is made, and it then has no
        // content text.
        if(updater.builder == null) {
            BusLog.warn("DDSUpdater", "builder is null, renew one.");
            updater.builder = new Notification.Builder(updater.context)
                    .setSmallIcon(R.drawable.icon)
                    .setAutoCancel(false);
        }
        // intValue truncates, so 42.7 sets the bar to 42 while the title shows 42.7%.
        updater.builder.setProgress(100, progress.intValue(), false);
        updater.builder.setContentTitle(StringUtils.newBuilder("正在更新资源...").append(progress).append("%").toString());
        NotificationManager notification = (NotificationManager) updater.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // It uses the same id as the other update notifications, so this replaces whatever is
        // shown.
        notification.notify(1024, updater.builder.getNotification());
    }
}
